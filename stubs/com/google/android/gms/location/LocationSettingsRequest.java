/*
 * Stand-in for Play services' LocationSettingsRequest (a device service, not served here): the
 * settings check looks at the providers alone, so the request carries nothing.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
