/*
 * Stand-in for Play services' GoogleMap (a renderer, not served here): it draws nothing and keeps
 * what it is given, so that it can be read back. With my-location on and a location source set,
 * it activates the source; each location the source gives becomes its my-location and goes to the
 * my-location-change listener. A marker's info window is rendered through the adapter.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final UiSettings uiSettings = new UiSettings();
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public CameraUpdate camera;
    public int mapType = 1;
    public boolean myLocationEnabled;
    public boolean trafficEnabled;
    public Location myLocation;
    public InfoWindowAdapter infoWindowAdapter;
    public OnMyLocationButtonClickListener myLocationButtonClickListener;
    public OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private LocationSource locationSource;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The update is only stored and never checked against a laid-out map, where Play services
     * throws IllegalStateException for bounds on a map of zero size.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /**
     * There is no location-permission check here, where Play services throws SecurityException,
     * and with no source set myLocation stays null, unlike the real map's built-in provider.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        setLocationSource(locationSource);
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(location -> {
                myLocation = location;
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            });
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
