/*
 * Tests AppUtils under Robolectric: rounding, XML parsing that gives null on bad input, an HTTP
 * GET against a local DeclinationServer and against a closed port, a network check driven by the
 * shadow ConnectivityManager, and the location-off dialog, whose buttons either start the location
 * settings or start nothing. closedPort is also used by DeclinationTaskTest.
 */
package app.qibla.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import geomag.DeclinationServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Binding port 0 lets the system pick a free port; the socket closes on return, leaving a port
     * number with nothing listening on it.
     */
    static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void roundToTwoPlacesRoundsHalfEven() {
        assertEquals(3.14, AppUtils.roundToTwoPlaces(3.14159), 0);
        // 0.125 becomes 0.12, not 0.13: half-even rounding sends the tie to the even digit 2.
        assertEquals(0.12, AppUtils.roundToTwoPlaces(0.125), 0);
    }

    @Test
    public void parseXmlRefusesNullMalformedAndDoctype() {
        assertEquals("a", AppUtils.parseXml("<a><b>1</b></a>").getDocumentElement().getTagName());
        assertNull(AppUtils.parseXml(null));
        assertNull(AppUtils.parseXml("<a><b></a>"));
        // The DOCTYPE declares an internal entity; the expected null shows that such a document is
        // refused rather than expanded.
        assertNull(AppUtils.parseXml("<!DOCTYPE a [<!ENTITY e \"x\">]><a>&e;</a>"));
    }

    @Test
    public void httpGetGivesTheBodyOrNullWhenRefused() throws Exception {
        try (DeclinationServer server = new DeclinationServer()) {
            // server.url() is a format string that takes latitude and longitude, here 41 and 29.
            assertTrue(AppUtils.httpGet(String.format(server.url(), "41", "29")).contains("<declination>"));
        }
        assertNull(AppUtils.httpGet("http://127.0.0.1:" + closedPort() + "/"));
    }

    @Test
    public void isNetworkAvailableFollowsTheActiveNetwork() {
        assertTrue(AppUtils.isNetworkAvailable(activity));
        // Robolectric reports an active network by default, which gives the first true; clearing
        // it is what makes the result false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(activity));
    }

    @Test
    public void gpsDisabledDialogShowsOnlyWhenBothProvidersAreOffAndOpensTheSettings() {
        AppUtils.showGpsDisabledDialog(activity);
        // With the default providers no dialog appears; turning GPS off below is what brings it
        // up.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppUtils.showGpsDisabledDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button starts no activity; the looper is idled first so that any work
        // posted by the click has run.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
