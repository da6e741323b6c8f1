/*
 * Points DeclinationTask at a local DeclinationServer by reflection, grants the permission, starts
 * the activity and reads the map through the fragment in the container. A fix is then simulated on
 * the GPS provider. A layout pass and an idle of the looper let the map redraw and frame it, and
 * an empty task on AsyncTask's serial executor waits for the declination lookup before the second
 * print. Everything runs inside one try-with-resources, so the server closes even if a step
 * throws.
 */
package org.welranix.qiblamap;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import app.qibla.location.DeclinationTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import geomag.DeclinationServer;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here: mvn -B test -Dtest=RunApp. With the location
 * permission granted, it opens QiblahMapsActivity, sends it a fix (-Dlat=.. -Dlon=.., Istanbul
 * by default) and prints what the map shows and the declination from the geomagnetic stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        try (DeclinationServer server = new DeclinationServer()) {
            Field url = DeclinationTask.class.getDeclaredField("declinationUrl");
            url.setAccessible(true);
            // Set before any fix, so the lookup started by the fix goes to this server.
            url.set(null, server.url());
            // Granted before setup so that the activity starts location updates and draws the
            // start markers, as in QiblahMapsActivityTest.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
            QiblahMapsActivity activity = Robolectric.buildActivity(QiblahMapsActivity.class).setup().get();
            GoogleMap map = ((QiblahMapFragment) activity.getFragmentManager().findFragmentById(R.id.container)).map;
            print("On start", map);

            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // The lat and lon system properties replace the Istanbul default; a value that is not
            // a number makes parseDouble throw and the run fail.
            fix.setLatitude(Double.parseDouble(System.getProperty("lat", "41.0082")));
            fix.setLongitude(Double.parseDouble(System.getProperty("lon", "28.9784")));
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).simulateLocation(fix);
            // The layout pass is requested here, as the activity test does before it reads the
            // camera bounds.
            activity.findViewById(R.id.container).requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            FutureTask<Void> afterDeclination = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(afterDeclination);
            afterDeclination.get(10, TimeUnit.SECONDS);
            print("After a fix at " + fix.getLatitude() + ", " + fix.getLongitude(), map);
            // If the lookup stored nothing, this prints whatever LocationState.declination held
            // before.
            System.out.println("Declination stored: " + LocationState.declination);
        }
    }

    /**
     * Prints the map type, each marker's title, snippet and position, the first line's width and
     * the camera bounds; the line and the camera are skipped when the map has none.
     */
    private static void print(String heading, GoogleMap map) {
        System.out.println(heading + ": map type " + map.mapType);
        for (Marker marker : map.markers) {
            System.out.println("  marker " + marker.getTitle() + " (" + marker.getSnippet() + ") at "
                    + marker.options.position.latitude + ", " + marker.options.position.longitude);
        }
        if (!map.polylines.isEmpty()) {
            System.out.println("  line to the Kaaba, width " + map.polylines.get(0).options.width);
        }
        if (map.camera != null) {
            System.out.println("  camera on " + map.camera.bounds.southwest.latitude + ", "
                    + map.camera.bounds.southwest.longitude + " to " + map.camera.bounds.northeast.latitude
                    + ", " + map.camera.bounds.northeast.longitude);
        }
    }
}
