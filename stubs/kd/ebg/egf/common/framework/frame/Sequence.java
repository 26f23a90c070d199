// Stand-in for the host platform: numbers that grow with each call.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {

    private static final AtomicLong next = new AtomicLong(System.currentTimeMillis());

    /** An n-digit number, one more than the one before (the last n digits of a counter). */
    public static String getAutoincrementNumber(int n) {
        long limit = (long) Math.pow(10, n);
        return String.format("%0" + n + "d", next.incrementAndGet() % limit);
    }
}
