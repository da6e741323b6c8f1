/*
 * Drives QiblahMapsActivity under Robolectric and reads the map's recorded state (markers,
 * polylines, camera, settings) through the fragment in the container. setUp clears LocationState
 * and points DeclinationTask's static URL at a fresh local DeclinationServer, which tearDown
 * closes, so each test starts with no cached fix and no fetched declination. The tests cover a
 * start with and without the location permission, a later grant, a fix arriving, marker clicks and
 * their info windows, a stored map type and the privacy menu.
 */
package org.welranix.qiblamap;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.qibla.location.DeclinationTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import geomag.DeclinationServer;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QiblahMapsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private DeclinationServer server;
    private ActivityController<QiblahMapsActivity> controller;

    @Before
    public void setUp() throws Exception {
        // LocationState is static and outlives each activity, so a fix or fetched flag left by one
        // test would change the next.
        LocationState.lastLocation = null;
        LocationState.declinationFetched = false;
        server = new DeclinationServer();
        // The static field is written by reflection after making it accessible, so the test can
        // point it at this server.
        Field url = DeclinationTask.class.getDeclaredField("declinationUrl");
        url.setAccessible(true);
        url.set(null, server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The permission has to be granted before setup, which creates and resumes the activity;
     * idling then runs posted work such as the fragment commit.
     */
    private QiblahMapsActivity start(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        }
        controller = Robolectric.buildActivity(QiblahMapsActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static GoogleMap map(QiblahMapsActivity activity) {
        // The fragment was put into R.id.container with replace, so it is found under that id.
        return ((QiblahMapFragment) activity.getFragmentManager().findFragmentById(R.id.container)).map;
    }

    /**
     * Takes the corners in south, west, north, east order and checks them against southwest and
     * northeast.
     */
    private static void assertBounds(LatLngBounds bounds, double south, double west, double north, double east) {
        assertEquals(south, bounds.southwest.latitude, 1e-9);
        assertEquals(west, bounds.southwest.longitude, 1e-9);
        assertEquals(north, bounds.northeast.latitude, 1e-9);
        assertEquals(east, bounds.northeast.longitude, 1e-9);
    }

    @Test
    public void startWithoutPermissionAsksForItAndLeavesTheMapBare() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        QiblahMapsActivity activity = start(false);

        // Without the permission a request is started for result with code 21321; the later-grant
        // test answers that same request.
        assertEquals(21321, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        GoogleMap map = map(activity);
        assertTrue(map.uiSettings.compassEnabled);
        assertTrue(map.markers.isEmpty());
        assertTrue(map.polylines.isEmpty());
        // No markers, line or camera move: without the permission the map is configured but
        // nothing is drawn.
        assertNull(map.camera);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // GPS was turned off before start, so onCreate shows the location-off dialog.
        assertEquals(app.getString(R.string.gps_network_not_enabled), shadowOf(dialog).getMessage());
    }

    @Test
    public void startWithPermissionDrawsTheKaabaTheStartPointAndTheLine() {
        QiblahMapsActivity activity = start(true);

        GoogleMap map = map(activity);
        // 4 is expected when no map type is stored; aStoredMapTypeIsUsed checks that a stored 2
        // wins.
        assertEquals(4, map.mapType);
        assertTrue(map.myLocationEnabled);
        // Two markers with no fix yet: the Kaaba first, then the Istanbul start point.
        assertEquals(2, map.markers.size());
        MarkerOptions kaaba = map.markers.get(0).options;
        assertEquals("Qiblah", kaaba.title);
        assertEquals("MAKKAH", kaaba.snippet);
        assertEquals(210f, kaaba.icon.hue, 0f);
        assertSame(Locations.KAABA_LOCATION, kaaba.position);
        MarkerOptions start = map.markers.get(1).options;
        assertEquals("ISTANBUL", start.title);
        assertEquals(R.drawable.here, start.icon.resourceId);
        PolylineOptions line = map.polylines.get(0).options;
        assertTrue(line.geodesic);
        assertEquals(17f, line.width, 0f);
        assertEquals(Color.parseColor("#10ff10"), line.color);
        // assertSame checks identity, so the line must run from the start-point constant itself to
        // the Kaaba constant itself.
        assertSame(Locations.ISTANBUL_LOCATION, line.points.get(0));
        assertSame(Locations.KAABA_LOCATION, line.points.get(1));
        // The bounds span both points: south and east from the Kaaba (21.4225, 39.8262), north and
        // west from Istanbul (41.0082, 28.9784).
        assertBounds(map.camera.bounds, 21.4225, 28.9784, 41.0082, 39.8262);
        // Exactly one GPS request shows that updates were started once.
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // destroy reaches onDestroy, which stops the tracker, so the GPS request list is empty
        // afterwards.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void grantingThePermissionLaterStartsUpdatesAndSetsUpTheMapOnResume() {
        QiblahMapsActivity activity = start(false);
        // Granting on the shadow only changes what later permission checks see; the activity
        // reacts once receiveResult delivers the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21321, request.requestCode);
        // The extras carry one permission name and its granted result under the keys that a
        // permission result is read from.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_GRANTED}));
        // Updates start as soon as the grant result is handled.
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        // The markers appear only after pause and resume, so the map is set up again on resume.
        controller.pause().resume();
        assertEquals(2, map(activity).markers.size());
    }

    @Test
    public void aFixRedrawsTheMapAroundItAndLooksUpTheDeclination() throws Exception {
        QiblahMapsActivity activity = start(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        // The shadow hands the fix to the GPS listener; idling runs the callbacks that store it
        // and redraw the map.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();

        GoogleMap map = map(activity);
        assertEquals(48.8566, LocationState.lastLocation.getLatitude(), 0);
        assertEquals(2, map.markers.size());
        Marker here = map.markers.get(1);
        // After a fix the second marker marks the user's position under this title instead of the
        // start point.
        assertEquals("YOU ARE HERE", here.getTitle());
        assertEquals(2.3522, here.options.position.longitude, 0);
        assertEquals(48.8566, map.polylines.get(0).options.points.get(0).latitude, 0);
        assertSame(Locations.KAABA_LOCATION, map.polylines.get(0).options.points.get(1));
        // A layout pass is requested and run before the camera bounds are checked.
        activity.findViewById(R.id.container).requestLayout();
        shadowOf(getMainLooper()).idle();
        // The bounds are the fix plus and minus 0.05 degrees: 48.8566 ± 0.05 gives 48.8066 to
        // 48.9066, and 2.3522 ± 0.05 gives 2.3022 to 2.4022.
        assertBounds(map.camera.bounds, 48.8066, 2.3022, 48.9066, 2.4022);

        // AsyncTask's serial executor runs one task at a time in order, so this empty task
        // finishes only after the DeclinationTask queued before it; waiting on it waits for the
        // lookup.
        FutureTask<Void> afterTask = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterTask);
        afterTask.get(10, TimeUnit.SECONDS);
        assertTrue(LocationState.declinationFetched);
        assertEquals((int) new GeomagneticField(48.8566f, 2.3522f, 0f, System.currentTimeMillis()).getDeclination(),
                LocationState.declination);
    }

    @Test
    public void tappingAMarkerShowsItsBadgeTitleAndSnippet() {
        GoogleMap map = map(start(true));
        Marker kaaba = map.markers.get(0);
        // True means the click is consumed; LocationTracker shows the info window itself.
        assertTrue(map.markerClickListener.onMarkerClick(kaaba));

        View window = kaaba.infoWindow;
        ImageView badge = window.findViewById(R.id.badge);
        // The Kaaba marker gets the qaaba badge, the start marker gets here, and a marker with
        // another title gets no badge.
        assertEquals(R.drawable.qaaba, shadowOf(badge.getDrawable()).getCreatedFromResId());
        Spanned title = (Spanned) ((TextView) window.findViewById(R.id.title)).getText();
        assertEquals("Qiblah", title.toString());
        // The span over the first six characters, the whole of "Qiblah", is red.
        assertEquals(Color.RED, title.getSpans(0, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        // The Kaaba's "MAKKAH" snippet is expected to show as empty in the window.
        assertEquals("", ((TextView) window.findViewById(R.id.snippet)).getText().toString());

        map.markerClickListener.onMarkerClick(map.markers.get(1));
        assertEquals(R.drawable.here, shadowOf(((ImageView) map.markers.get(1).infoWindow.findViewById(R.id.badge)).getDrawable()).getCreatedFromResId());

        Marker other = map.addMarker(new MarkerOptions().title("Madinah").snippet("Prophet's Mosque"));
        map.markerClickListener.onMarkerClick(other);
        assertNull(((ImageView) other.infoWindow.findViewById(R.id.badge)).getDrawable());
        Spanned snippet = (Spanned) ((TextView) other.infoWindow.findViewById(R.id.snippet)).getText();
        // In "Prophet's Mosque" the assertions expect magenta over the first ten characters
        // "Prophet's ", no colour from 10 to 12, and blue from 12 to 16.
        assertEquals(Color.MAGENTA, snippet.getSpans(0, 10, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0, snippet.getSpans(10, 12, ForegroundColorSpan.class).length);
        assertEquals(Color.BLUE, snippet.getSpans(12, 16, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void aStoredMapTypeIsUsed() {
        // Stored under preferences "MAP", key "MAP_TYPE"; mode 0 is private.
        app.getSharedPreferences("MAP", 0).edit().putInt("MAP_TYPE", 2).commit();
        assertEquals(2, map(start(true)).mapType);
    }

    @Test
    public void theMenuOpensThePrivacyPage() {
        QiblahMapsActivity activity = start(false);
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem privacy = menu.findItem(R.id.privacy);
        assertEquals(app.getString(R.string.privacy), privacy.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(privacy));
        // Idling runs the fragment transaction, so the privacy page and its WebView exist.
        shadowOf(getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The page is loaded from the app's assets with JavaScript enabled.
        assertEquals("file:///android_asset/org.welranix.qiblamap.html", shadowOf(webView).getLastLoadedUrl());
        // The single back-stack entry comes from addToBackStack in onOptionsItemSelected.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }
}
