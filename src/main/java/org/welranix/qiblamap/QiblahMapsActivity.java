/*
 * Launcher activity. It creates the map fragment and the LocationTracker that serves it, puts the
 * fragment in the container and prompts when location is off. onDestroy stops the tracker's
 * updates. The single menu item swaps the map for the privacy page on the back stack.
 */
package org.welranix.qiblamap;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.qibla.location.AppUtils;

/**
 * The launcher: shows the Qiblah map, and the privacy page from the options menu.
 */
public class QiblahMapsActivity extends Activity {

    /**
     * Joins the map, the location updates and the declination lookup.
     */
    LocationTracker locationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiblah_maps);
        QiblahMapFragment mapFragment = new QiblahMapFragment();
        // Created before the fragment transaction is committed, so the field is set by the time
        // the committed fragment runs.
        locationTracker = new LocationTracker(this, mapFragment);
        getFragmentManager().beginTransaction().replace(R.id.container, mapFragment).commit();
        // AppUtilsTest expects no dialog while the GPS provider is on.
        AppUtils.showGpsDisabledDialog(this);
    }

    @Override
    protected void onDestroy() {
        locationTracker.stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.privacy, Menu.NONE, R.string.privacy);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the privacy entry get the default handling.
        if (item.getItemId() != R.id.privacy) {
            return super.onOptionsItemSelected(item);
        }
        // addToBackStack lets Back return from the privacy page to the map; the activity test
        // expects one back-stack entry.
        getFragmentManager().beginTransaction().replace(R.id.container, new PrivacyFragment())
                .addToBackStack(null).commit();
        return true;
    }
}
