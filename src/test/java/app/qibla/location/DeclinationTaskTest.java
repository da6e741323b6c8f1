/*
 * Runs DeclinationTask against a local DeclinationServer and checks what it leaves in
 * LocationState, capturing its progress messages by overriding onProgressUpdate. Each test starts
 * with declinationFetched false and declination 10, so an unchanged 10 shows that a run stored
 * nothing. The first test shows that a fetched value is stored and that later runs are skipped
 * until the flag is cleared. The second shows that a reply without a declination changes nothing,
 * and that an unreachable server leaves the task's own value at 5 and publishes a retry message.
 */
package app.qibla.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.GeomagneticField;
import android.os.Looper;

import geomag.DeclinationServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welranix.qiblamap.LocationState;

@RunWith(RobolectricTestRunner.class)
public class DeclinationTaskTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> published = new ArrayList<>();

    @Before
    public void reset() {
        LocationState.declinationFetched = false;
        LocationState.declination = 10;
    }

    /**
     * get waits up to 10 seconds for the background work; idling the main looper then delivers the
     * progress and result callbacks posted to it.
     */
    private DeclinationTask run(double latitude, double longitude) throws Exception {
        DeclinationTask task = new DeclinationTask(activity, latitude, longitude) {
            @Override
            protected void onProgressUpdate(String... values) {
                published.add(values[0]);
            }
        };
        task.execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    /**
     * The expected value is the platform model's declination at sea level and the current time,
     * cut toward zero by the int cast, so -12.7 would become -12.
     */
    private static int truncatedDeclination(double latitude, double longitude) {
        return (int) new GeomagneticField((float) latitude, (float) longitude, 0f, System.currentTimeMillis())
                .getDeclination();
    }

    @Test
    public void storesTheTruncatedDeclinationOnceThenSkips() throws Exception {
        try (DeclinationServer server = new DeclinationServer()) {
            DeclinationTask.declinationUrl = server.url();
            run(41.0082, 28.9784);
            assertEquals(truncatedDeclination(41.0082, 28.9784), LocationState.declination);
            assertTrue(LocationState.declinationFetched);

            // Clearing the flag is what allows a second fetch; the New York point gives a negative
            // declination, which checks that the sign is kept.
            LocationState.declinationFetched = false;
            run(40.7128, -74.0060);
            assertEquals(truncatedDeclination(40.7128, -74.0060), LocationState.declination);
            assertTrue(LocationState.declination < 0);

            published.clear();
            // The flag is still true from the last run, so nothing is published and the stored New
            // York value stays.
            run(41.0082, 28.9784);
            assertTrue(published.isEmpty());
            assertEquals(truncatedDeclination(40.7128, -74.0060), LocationState.declination);
        }
    }

    @Test
    public void aReplyWithoutDeclinationIsAbsorbedAndNoAnswerAsksToRetry() throws Exception {
        try (DeclinationServer server = new DeclinationServer()) {
            // On the renamed path the reply has no declination for the task; the expected 10 and
            // false show that nothing was stored.
            DeclinationTask.declinationUrl = server.url().replace("calculateDeclination", "unknown");
            run(41.0082, 28.9784);
            assertEquals(10, LocationState.declination);
            assertFalse(LocationState.declinationFetched);
        }

        // The closed port makes the request fail; the pattern keeps the lat1 and lon1 placeholders
        // that the task formats its coordinates into.
        DeclinationTask.declinationUrl = "http://127.0.0.1:" + AppUtilsTest.closedPort() + "/?lat1=%s&lon1=%s";
        DeclinationTask task = run(41.0082, 28.9784);
        assertEquals(5, task.declination);
        assertEquals("Not correct deviation angle please retry.", published.get(published.size() - 1));
    }
}
