/*
 * Stand-in for Play services' Marker (a renderer, not served here). Its info window is rendered
 * through the map's adapter: getInfoWindow, then getInfoContents when that gives null.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    public final MarkerOptions options;
    /** The last info window shown, kept so that it can be read back. */
    public View infoWindow;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        // With no adapter nothing is rendered, where Play services shows its default window with
        // title and snippet.
        if (adapter != null) {
            View window = adapter.getInfoWindow(this);
            infoWindow = window != null ? window : adapter.getInfoContents(this);
        }
    }
}
