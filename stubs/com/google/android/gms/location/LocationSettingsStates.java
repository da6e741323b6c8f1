/*
 * Stand-in for Play services' LocationSettingsStates (a device service, not served here).
 */
package com.google.android.gms.location;

/**
 * Only location usability is kept, unlike Play services' per-provider states.
 */
public final class LocationSettingsStates {

    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }
}
