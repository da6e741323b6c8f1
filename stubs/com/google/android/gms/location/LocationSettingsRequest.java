/*
 * Stand-in for Play services' LocationSettingsRequest (a device service, not served here): the
 * settings check looks at the providers alone, so the request carries nothing.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    /** Builder */
    public static final class a {

        /** addLocationRequest */
        public a a(LocationRequest request) {
            return this;
        }

        /** setAlwaysShow */
        public a c(boolean alwaysShow) {
            return this;
        }

        /** build */
        public LocationSettingsRequest b() {
            return new LocationSettingsRequest();
        }
    }
}
