/*
 * Stand-in for Play services' BitmapDescriptor (a renderer, not served here): a marker hue or a
 * drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final float hue;
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
