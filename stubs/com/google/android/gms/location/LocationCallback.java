/*
 * Stand-in for Play services' LocationCallback (a device service, not served here).
 */
package com.google.android.gms.location;

/**
 * There is no onLocationAvailability here, unlike Play services.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
