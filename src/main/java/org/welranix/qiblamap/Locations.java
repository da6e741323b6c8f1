package org.welranix.qiblamap;

import com.google.android.gms.maps.model.LatLng;

/**
 * Fixed places on the map.
 */
public class Locations {
    /**
     * The Kaaba in Makkah.
     */
    public static final LatLng KAABA_LOCATION = new LatLng(21.4225, 39.8262);
    /**
     * The default start point, shown until a location is known.
     */
    public static final LatLng ISTANBUL_LOCATION = new LatLng(41.0082, 28.9784);
}
