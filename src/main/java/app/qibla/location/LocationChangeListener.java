package app.qibla.location;

import android.location.Location;

/**
 * Receives the locations dispatched by LocationHelper
 *
 */
public interface LocationChangeListener {
    /**
     * Also called immediately from addListener when a location is already cached.
     */
    public void onLocationChanged(Location location);

}
