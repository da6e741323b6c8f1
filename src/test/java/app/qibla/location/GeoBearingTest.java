/*
 * Checks qiblaDirection from New York, Istanbul and Tokyo to the Kaaba coordinates of Locations,
 * each within 0.01 degrees; Tokyo's 293 shows that results run past 180 up to 360.
 */
package app.qibla.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoBearingTest {

    @Test
    public void qiblaDirectionIsTheBearingFromTheLocationToTheKaaba() {
        assertEquals(58.48, GeoBearing.qiblaDirection(40.7128, -74.0060, 21.4225, 39.8262), 0.01);
        assertEquals(151.62, GeoBearing.qiblaDirection(41.0082, 28.9784, 21.4225, 39.8262), 0.01);
        assertEquals(293.00, GeoBearing.qiblaDirection(35.6762, 139.6503, 21.4225, 39.8262), 0.01);
    }
}
