/*
 * Tests LocationHelper under Robolectric. With GPS off, constructing it with true raises the
 * location-settings dialog, whose Cancel closes it and whose positive button opens the system
 * settings. The second test feeds fixes straight through dispatchLocation and checks that both the
 * helper and LocationState.lastLocation keep the latest one.
 */
package app.qibla.location;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.welranix.qiblamap.LocationState;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void settingsDialogOpensTheLocationSettingsOrCancels() {
        // Turning GPS off is the condition under which the two-argument constructor shows the
        // dialog in this test.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        new LocationHelper(activity, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The static method raises the same dialog without a helper; it is used here to reach the
        // positive button.
        LocationHelper.showLocationSettingsDialog(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aLocationIsCachedAndReplayedToEachListenerOnce() {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        LocationHelper helper = new LocationHelper(activity);
        List<Location> received = new ArrayList<>();
        LocationChangeListener listener = received::add;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // This fix is sent before any listener exists, so it can reach the list only by being
        // replayed when a listener is added.
        helper.dispatchLocation(fix);

        helper.addListener(listener);
        helper.addListener(listener);
        helper.dispatchLocation(fix);
        // Three deliveries in all from two addListener calls and one later dispatch; the first fix
        // reaches the list only through replay.
        assertEquals(3, received.size());
        assertEquals(fix, helper.getLocation());
        assertEquals(fix, LocationState.lastLocation);
    }
}
