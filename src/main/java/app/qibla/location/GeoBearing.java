package app.qibla.location;

/**
 * Bearings between geographic coordinates, measured clockwise from true north
 *
 */
public class GeoBearing {

    /**
     * Gives the initial great-circle bearing from point 1 to point 2 in degrees, in -180..180 from
     * atan2. 0.017453292519943295 is pi/180, which converts degrees to radians.
     */
    private static double bearingBetween(double latitude1, double longitude1, double latitude2, double longitude2) {
        latitude1 = latitude1 * 0.017453292519943295;
        latitude2 = latitude2 * 0.017453292519943295;
        longitude1 = longitude1 * 0.017453292519943295;
        longitude2 = longitude2 * 0.017453292519943295;

        double y = Math.sin(longitude2 - longitude1) * Math.cos(latitude2);
        double x = Math.cos(latitude1) * Math.sin(latitude2) -
                Math.sin(latitude1) * Math.cos(latitude2) * Math.cos(longitude2 - longitude1);
        return Math.atan2(y, x) * 180 / Math.PI;
    }

    /**
     * Returns the angle to the Qibla from the true north
     * @param latitude the latitude the geographic coordinate
     * @param longitude the longitude of the geographic coordinate
     * @param qiblaLat the latitude of the Qibla
     * @param qiblaLong the longitude of the Qibla
     * @return the angle from true north in decimal degrees
     */
    public static double qiblaDirection(double latitude, double longitude, double qiblaLat, double qiblaLong) {
        // Takes the initial bearing from the location to the Qibla. Since the bearing is at least
        // -180, adding 360 and taking % 360 keeps the result in 0..360. Example: -90 becomes 270.
        double bearing = bearingBetween(latitude, longitude, qiblaLat, qiblaLong);
        return (bearing+360) % 360;
    }

}
