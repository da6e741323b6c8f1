/*
 * Stand-in for Play services' LatLng (a renderer, not served here): c is the latitude, d the
 * longitude.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double c;
    public final double d;

    public LatLng(double latitude, double longitude) {
        c = latitude;
        d = longitude;
    }
}
