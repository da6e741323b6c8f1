/*
 * Checks ActiveTaskCounter from a reset: one increment gives 1 and counts as active, then two
 * decrements give 0 and -1, and the counter stays at -1, which does not count as active.
 */
package app.qibla.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActiveTaskCounterTest {

    @Test
    public void countsTasksAndGoesBelowZeroOnUnmatchedDecrements() {
        ActiveTaskCounter.reset();
        assertEquals(1, ActiveTaskCounter.increment());
        assertTrue(ActiveTaskCounter.isActive());
        ActiveTaskCounter.decrement();
        assertEquals(-1, ActiveTaskCounter.decrement());
        assertFalse(ActiveTaskCounter.isActive());
        assertEquals(-1, ActiveTaskCounter.current());
    }
}
