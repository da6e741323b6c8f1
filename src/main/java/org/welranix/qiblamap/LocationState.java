package org.welranix.qiblamap;

import android.location.Location;

/**
 * Static state shared across the app. updateDistance starts at 10, and locationPermissions is the
 * array passed when requesting permission.
 */
public class LocationState {
    /**
     * The last location.
     */
    public static Location lastLocation;
    /**
     * The update distance.
     */
    public static int updateDistance = 10;
    /**
     * The location permissions.
     */
    static final String locationPermissions[] = {
            android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The permission granted.
     */
    public static boolean permissionGranted;
}
