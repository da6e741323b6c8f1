/*
 * Shows a Google map with a geodesic green line from a "here" point to the Kaaba location, and
 * ties the map to the host activity's locationTracker, so the host must be a QiblahMapsActivity.
 * onResume requests the map with that tracker as its ready callback. onStart either asks for fine
 * location permission or starts the tracker's updates. setupMap and drawMarkers read the map
 * field, which must hold a map before they run, and use the fragment's view to fit the camera
 * after layout. MarkerInfoAdapter draws marker info windows with a badge and coloured title and
 * snippet text.
 */
package org.welranix.qiblamap;

import static org.welranix.qiblamap.Locations.ISTANBUL_LOCATION;
import static org.welranix.qiblamap.Locations.KAABA_LOCATION;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The Class QiblahMapFragment.
 */
public class QiblahMapFragment extends SupportMapFragment {

    /**
     * The map container.
     */
    View mapContainer;
    /**
     * The map loaded.
     */
    boolean mapLoaded = false;
    /**
     * The map.
     */
    protected GoogleMap map;
    /**
     * The qiblah marker.
     */
    private Marker qiblahMarker;
    /**
     * The here marker.
     */
    private Marker hereMarker;

    @Override
    public void onResume() {
        // Runs on every resume, so the map is requested again each time the fragment returns to
        // the foreground.
        super.onResume();
        // getMapAsync takes an OnMapReadyCallback, so locationTracker must implement it; the cast
        // throws ClassCastException if another activity hosts this fragment.
        getMapAsync(((QiblahMapsActivity) getActivity()).locationTracker);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view built here is the one getView() returns later in drawMarkers and setupMap,
        // where layout listeners are attached.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Draw markers.
     *
     * @param here the here
     */
    protected void drawMarkers(LatLng here) {
        // Hue 210 gives an azure default pin; the marker is kept in qiblahMarker so
        // MarkerInfoAdapter can pick the Kaaba badge for it.
        qiblahMarker = map.addMarker(new MarkerOptions().position(KAABA_LOCATION).icon(BitmapDescriptorFactory.defaultMarker(210F)).title("Qiblah").snippet("MAKKAH"));
        if (here == null) {
            // With no position, Istanbul stands in as the start point and the marker is kept in
            // hereMarker for the badge lookup.
            hereMarker = map
                    .addMarker(new MarkerOptions()
                            .position(ISTANBUL_LOCATION)
                            .snippet("ISTANBUL")
                            .title("ISTANBUL")
                            .icon(
                                    BitmapDescriptorFactory
                                            .fromResource(R.drawable.here)));

            // geodesic(true) draws the great-circle path, which shows the shortest direction over
            // the globe rather than a straight screen line.
            map.addPolyline(new PolylineOptions().geodesic(true)
                    .width(17F)
                    .color(Color.parseColor("#10ff10"))
                    .add(new LatLng[]{ISTANBUL_LOCATION, KAABA_LOCATION}));
        } else {
            map
                    .addMarker(new MarkerOptions()
                            .position(here)
                            .snippet("HERE")
                            .title("YOU ARE HERE")
                            .icon(
                                    BitmapDescriptorFactory
                                            .fromResource(R.drawable.here)));


            map.addPolyline(new PolylineOptions().geodesic(true)
                    .color(Color.parseColor("#10ff10")).width(17F)
                    .add(new LatLng[]{here, KAABA_LOCATION}));
            // The camera box reaches 0.05 degrees each way from the position; for here (41.0,
            // 29.0) it runs from south-west (40.95, 28.95) to north-east (41.05, 29.05).
            double hLat = here.latitude;
            double hLon = here.longitude;
            double upLat = hLat + 0.05;
            double dnLat = hLat - 0.05;
            double upLon = hLon + 0.05;
            double dnLon = hLon - 0.05;
            View view = getView();
            // newLatLngBounds with padding 0 fails until the map view has a size, so the camera
            // move waits for a global layout pass.
            if (view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            LatLng southWest = new LatLng(dnLat, dnLon);
                            LatLng northEast = new LatLng(upLat, upLon);


                            @Override
                            @SuppressLint("NewApi")
                            public void onGlobalLayout() {
                                LatLngBounds bounds;
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                                builder.include(southWest);
                                builder.include(northEast);
                                bounds = builder.build();
                                // The listener removes itself before moving the camera so the fit
                                // happens once; API levels below 16 only have the older method
                                // name.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                                QiblahMapFragment.this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                            }
                        });
            }
        }
    }

    /**
     * Gets the map type.
     *
     * @return the map type
     */
    public int getMapType() {
        // Reads the map type saved under "MAP_TYPE" in the private "MAP" preferences.
        Activity activity = getActivity();
        SharedPreferences settings = activity.getSharedPreferences("MAP", Context.MODE_PRIVATE);
        if (settings == null) {
            SharedPreferences init = activity.getSharedPreferences("MAP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = init.edit();
            editor.putInt("MAP_TYPE", 4);
            editor.commit();
        }

        // Returns 4, which matches GoogleMap.MAP_TYPE_HYBRID, when no value has been saved.
        return settings.getInt("MAP_TYPE", 4);
    }

    /**
     * Setup map.
     *
     * @param qiblahMapsActivity the qiblah maps activity
     */
    protected void setupMap(QiblahMapsActivity qiblahMapsActivity) {
        // The compass is turned on before the permission check, so it is set even when the rest of
        // setup is skipped.
        map.getUiSettings().setCompassEnabled(true);
        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Without fine location permission, setup stops here. No map type, markers, listeners or
        // camera fit are applied. onStart asks for the permission.
        if (!hasFineLocationPermission) return;

        map.setMapType(getMapType());
        // setMyLocationEnabled needs the location permission, which is why the check above must
        // come first.
        map.setMyLocationEnabled(true);
        map.setLocationSource(((QiblahMapsActivity) getActivity()).locationTracker);
        map.setTrafficEnabled(false);
        // Setup always starts with the Istanbul fallback marker and line; a real position is drawn
        // by a later drawMarkers call.
        drawMarkers(null);
        map.setInfoWindowAdapter(new MarkerInfoAdapter());
        // The tracker receives my-location button clicks, location changes and marker clicks, so
        // map events reach it rather than this fragment.
        map.setOnMyLocationButtonClickListener(qiblahMapsActivity.locationTracker);
        map.setOnMyLocationChangeListener(qiblahMapsActivity.locationTracker);
        map.setOnMarkerClickListener(qiblahMapsActivity.locationTracker);
        map.setLocationSource(qiblahMapsActivity.locationTracker);
        // Kept in a field so the listener below can remove itself from the same view's observer.
        mapContainer = getView();
        if (mapContainer.getViewTreeObserver().isAlive()) {
            mapContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Bounds spanning the default start point and the Kaaba.
                        private LatLngBounds buildBounds(View mapContainer) {
                            LatLngBounds bounds;
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();

                            // Including both points makes the first camera view frame the whole
                            // fallback line from Istanbul to the Kaaba.
                            builder.include(ISTANBUL_LOCATION);
                            builder.include(KAABA_LOCATION);
                            bounds = builder.build();
                            return bounds;
                        }

                        @Override
                        @SuppressLint("NewApi")
                        public void onGlobalLayout() {

                            // Called on the first layout pass; the listener then removes itself,
                            // so later layouts do not reset the camera.
                            LatLngBounds bounds = buildBounds(mapContainer);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mapContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                mapContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                        }
                    });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onStart() {
        // Runs on each start, so a denied permission is asked for again the next time the fragment
        // starts.
        super.onStart();

        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasFineLocationPermission) {
            // Fragment.requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, matched by the code 21321.
            requestPermissions(LocationState.locationPermissions, 21321);

        } else {
            ((QiblahMapsActivity) getActivity()).locationTracker.startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant of the first requested permission starts updates; a denial or an empty
        // result, as when the dialog is cancelled, leaves the tracker stopped.
        if (requestCode == 21321 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((QiblahMapsActivity) getActivity()).locationTracker.startLocationUpdates();
        }
    }

    /**
     * The Class MarkerInfoAdapter.
     */
    class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * The info window view.
         */
        private final View infoWindowView;

        /**
         * The info contents view.
         */
        private final View infoContentsView;

        /**
         * Instantiates a new marker info adapter.
         */
        MarkerInfoAdapter() {
            // Both views are inflated once with no parent and reused for every marker, so each
            // render overwrites the previous marker's content.
            this.infoWindowView = getActivity().getLayoutInflater().inflate(
                    R.layout.custom_info_window, null);
            this.infoContentsView = getActivity().getLayoutInflater().inflate(
                    R.layout.custom_info_contents, null);
        }

        /**
         * Render info contents.
         *
         * @param marker the marker
         * @param view   the view
         */
        private void renderInfoContents(
                Marker marker, View view) {
            // Markers other than the two stored ones keep badge 0, and setImageResource(0) leaves
            // the badge showing no image.
            int badge = 0;
            // equals compares the clicked marker with the stored ones; a stored field that is
            // still null simply never matches.
            if (marker.equals(hereMarker)) {
                badge = R.drawable.here;
            } else if (marker.equals(qiblahMarker)) {
                badge = R.drawable.qaaba;
            }
            ((ImageView) view.findViewById(R.id.badge)).setImageResource(badge);
            String title = marker.getTitle();
            TextView titleUi = view.findViewById(R.id.title);
            // The whole title is drawn in red; a null title clears the text so no earlier marker's
            // title shows.
            if (title != null) {
                // Spannable string allows us to edit the formatting of the text.
                SpannableString titleText = new SpannableString(title);
                titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        titleText.length(), 0);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }
            String snippet = marker.getSnippet();
            TextView snippetUi = view.findViewById(R.id.snippet);
            // Only snippets longer than 12 characters are shown: characters 0 to 9 turn magenta,
            // 12 to the end blue, and 10 to 11 keep the default colour. "MAKKAH" has 6 characters,
            // so its snippet line shows empty.
            if (snippet != null && snippet.length() > 12) {
                SpannableString snippetText = new SpannableString(snippet);
                snippetText.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0,
                        10, 0);
                snippetText
                        .setSpan(new ForegroundColorSpan(Color.BLUE), 12,
                                snippet.length(), 0);
                snippetUi.setText(snippetText);
            } else {
                snippetUi.setText("");
            }
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // This view becomes the whole info window, frame included, in place of the map's
            // default frame.
            renderInfoContents(marker, infoWindowView);
            return infoWindowView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // This view fills only the inside of the map's default info window frame.
            renderInfoContents(marker, infoContentsView);
            return infoContentsView;
        }

    }
}
