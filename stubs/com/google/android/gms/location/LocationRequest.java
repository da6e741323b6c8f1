/*
 * Stand-in for Play services' LocationRequest (a device service, not served here). Only the
 * interval reaches the framework's provider, which has no fastest interval or priority.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    /** create */
    public static LocationRequest e() {
        return new LocationRequest();
    }

    /** setInterval */
    public LocationRequest C(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest s(long millis) {
        return this;
    }

    /** setPriority */
    public LocationRequest E(int priority) {
        return this;
    }
}
