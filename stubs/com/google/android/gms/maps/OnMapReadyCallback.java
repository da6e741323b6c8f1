/*
 * Stand-in for Play services' OnMapReadyCallback (a renderer, not served here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
