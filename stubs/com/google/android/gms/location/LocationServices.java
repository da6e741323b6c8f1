/*
 * Stand-in for Play services location (a device service, not served here): the clients hand on to
 * the framework's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    /** getFusedLocationProviderClient */
    public static FusedLocationProviderClient a(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /** getSettingsClient */
    public static SettingsClient b(Context context) {
        return new SettingsClient(context);
    }
}
