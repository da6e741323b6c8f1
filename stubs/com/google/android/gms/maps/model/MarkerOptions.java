/*
 * Stand-in for Play services' MarkerOptions (a renderer, not served here): keeps what it is given.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public LatLng position;
    public BitmapDescriptor icon;
    public String title;
    public String snippet;

    /**
     * There is no null check; Play services requires a position when the marker is added.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
