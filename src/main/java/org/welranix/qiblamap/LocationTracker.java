/*
 * Joins LocationHelper, the map fragment and the declination lookup. Fixes from LocationHelper
 * arrive in onLocationChanged and go on to the map only while the map has this object active as
 * its location source. activate replays LocationState.lastLocation, so a newly activated map gets
 * a position without waiting for the next fix. When the map reports its own my-location, the map
 * is cleared, the markers are redrawn at that point and a DeclinationTask is started. onMapReady
 * hands the map to the fragment before setupMap runs.
 */
package org.welranix.qiblamap;

import android.location.Location;

import app.qibla.location.DeclinationTask;
import app.qibla.location.LocationChangeListener;
import app.qibla.location.LocationHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Hands the fixes of LocationHelper to the map as its location source, and redraws the map, and
 * looks up the declination, when the map reports its my-location.
 */
public class LocationTracker implements OnMapReadyCallback, LocationChangeListener, LocationSource,
        GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMarkerClickListener {

    private final QiblahMapsActivity activity;
    private final QiblahMapFragment fragment;
    /**
     * Created on the first startLocationUpdates and kept afterwards, so stopLocationUpdates does
     * nothing if updates were never started.
     */
    private LocationHelper locationHelper;
    /**
     * The map's listener while the map has this source active.
     */
    private OnLocationChangedListener mapListener;

    LocationTracker(QiblahMapsActivity activity, QiblahMapFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Called once the location permission is granted. One LocationHelper serves every call.
     */
    public void startLocationUpdates() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(activity);
        }
        locationHelper.addListener(this);
    }

    /**
     * Called when the activity is destroyed, so that no updates outlive it.
     */
    public void stopLocationUpdates() {
        if (locationHelper != null) {
            locationHelper.removeLocationUpdates();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Assigned before setupMap is called, so the fragment already holds the map when that
        // method runs.
        fragment.map = map;
        fragment.setupMap(activity);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix that arrives while no map listener is active is dropped here; a later activate
        // replays LocationState.lastLocation instead.
        if (mapListener != null) {
            mapListener.onLocationChanged(location);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mapListener = listener;
        // With no fix recorded yet, the map gets nothing here and waits for the next
        // onLocationChanged.
        if (LocationState.lastLocation != null) {
            listener.onLocationChanged(LocationState.lastLocation);
        }
    }

    @Override
    public void deactivate() {
        mapListener = null;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Clearing first removes the previous markers and line, so each change leaves one set
        // drawn; the activity test expects two markers after a fix.
        fragment.map.clear();
        fragment.drawMarkers(new LatLng(location.getLatitude(), location.getLongitude()));
        // A new task is started on every change; DeclinationTaskTest shows that a run publishes
        // nothing and stores nothing while LocationState.declinationFetched is already true.
        new DeclinationTask(activity, location.getLatitude(), location.getLongitude()).execute();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // false keeps the map's own behaviour
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map does not also apply its default marker
        // handling on top of this info window.
        marker.showInfoWindow();
        return true;
    }
}
