/*
 * Stand-in for Play services' Polyline (a renderer, not served here).
 */
package com.google.android.gms.maps.model;

public final class Polyline {

    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
