/*
 * Produces growing retry delays: each call returns the stored delay plus a random offset of up to
 * jitter times that delay, then grows the stored delay.
 */
package evdarix.milibrisreader;

import java.util.Random;

public final class JitterBackoff {
    public double factor;
    public long current;
    public long max;
    public double jitter;
    public Random random;

    public final long nextDelay() {
        long delay = this.current;
        double base = delay;
        // The next delay is factor times this one, capped at max; with current 1000, factor 2 and
        // max 1500, this call returns about 1000 and stores 1500.
        this.current = Math.min((long) (this.factor * base), this.max);
        double spread = this.jitter;
        // Random offset in [-jitter * delay, jitter * delay]
        double low = -spread * base;
        double high = spread * base;
        ArgumentChecks.checkArgument(high >= low);
        return delay + (long) (this.random.nextDouble() * (high - low) + low);
    }
}
