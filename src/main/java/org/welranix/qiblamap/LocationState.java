package org.welranix.qiblamap;

import android.location.Location;

/**
 * Static state shared across the app. declination starts at 10, and locationPermissions is the
 * array passed when requesting permission.
 */
public class LocationState {
    /**
     * The last location.
     */
    public static Location lastLocation;
    /**
     * The declination that DeclinationTask stored, in whole degrees.
     */
    public static int declination = 10;
    /**
     * The location permissions.
     */
    static final String locationPermissions[] = {
            android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set once the declination is stored, so later DeclinationTask runs skip the request.
     */
    public static boolean declinationFetched;
}
