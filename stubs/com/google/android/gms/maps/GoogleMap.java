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
        /** getInfoWindow */
        View a(Marker marker);

        /** getInfoContents */
        View b(Marker marker);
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

    /** getUiSettings */
    public UiSettings e() {
        return uiSettings;
    }

    /** moveCamera */
    public void f(CameraUpdate update) {
        camera = update;
    }

    /** setMapType */
    public void h(int type) {
        mapType = type;
    }

    /** setMyLocationEnabled */
    public void i(boolean enabled) {
        myLocationEnabled = enabled;
        k(locationSource);
    }

    /** setTrafficEnabled */
    public void o(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** setLocationSource */
    public void k(LocationSource source) {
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

    /** setOnMyLocationChangeListener */
    public void j(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** setOnMyLocationButtonClickListener */
    public void l(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** setOnMarkerClickListener */
    public void m(OnMarkerClickListener listener) {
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
