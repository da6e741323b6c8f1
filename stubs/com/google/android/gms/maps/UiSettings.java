/*
 * Stand-in for Play services' UiSettings (a renderer, not served here): keeps what it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
