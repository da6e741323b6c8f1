/*
 * Stand-in for Play services' SettingsClient (a device service, not served here): the location
 * settings are met when the framework's GPS or network provider is on.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class SettingsClient {

    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new Task<>(new LocationSettingsResponse(new LocationSettingsStates(true)), null);
        }
        // A plain Exception, where Play services fails with an ApiException that may be
        // resolvable.
        return new Task<>(null, new Exception("Location is off"));
    }
}
