/*
 * Keeps a process-wide counter that callers raise and lower around their work; isActive reports
 * whether it is above zero.
 */
package app.qibla.location;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ActiveTaskCounter {

    public static final boolean isActive() {
        return counter.get() > 0;
    }
    public static final int current() {
        return counter.get();
    }
    public static final int increment() {
        return counter.incrementAndGet();
    }
    public static final int decrement() {
        return counter.decrementAndGet();
    }
    public static void reset() {
        counter.set(0);
    }


    /**
     * A fair lock shared for callers to use; none of the methods here take it.
     */
    static public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    private static final AtomicInteger counter = new AtomicInteger(0);

}
