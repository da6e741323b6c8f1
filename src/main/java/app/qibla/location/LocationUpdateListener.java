/*
 * A callback that receives a dispatched location together with an integer accuracy.
 */
package app.qibla.location;

import android.location.Location;

public interface LocationUpdateListener {
    public void onLocationUpdate(Location location, int accuracy);
}
