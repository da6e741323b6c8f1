/*
 * Stand-in for Play services' PolylineOptions (a renderer, not served here): keeps what it is
 * given.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {

    public boolean geodesic;
    /**
     * Width and color start at 0; Play services starts at 10 and black.
     */
    public float width;
    public int color;
    public final List<LatLng> points = new ArrayList<>();

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }
}
