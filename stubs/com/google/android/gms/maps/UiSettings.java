/*
 * Stand-in for Play services' UiSettings (a renderer, not served here): keeps what it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public boolean compassEnabled;

    /** setCompassEnabled */
    public void a(boolean enabled) {
        compassEnabled = enabled;
    }
}
