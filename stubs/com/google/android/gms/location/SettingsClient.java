/*
 * Stand-in for Play services' SettingsClient (a device service, not served here): the location
 * settings are met when the framework's GPS or network provider is on.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import h.a.a.a.g.h_2;

public class SettingsClient {

    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** checkLocationSettings */
    public h_2<LocationSettingsResponse> m(LocationSettingsRequest request) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new h_2<>(new LocationSettingsResponse(new LocationSettingsStates(true)), null);
        }
        return new h_2<>(null, new Exception("Location is off"));
    }
}
