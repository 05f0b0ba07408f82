/*
 * Computes the next retry time for an exponential backoff. The delay starts at the remote-config
 * minimum, doubles for each attempt after the first and is capped at the remote-config maximum.
 * The constructor sets attempt to 1 before computing nextTime, because computeNextTime reads it.
 */
package evdarix.milibrisreader;

public final class BackoffTimer {
    public long nextTime;
    public final ClockProvider source;
    public int attempt;

    public BackoffTimer(ClockProvider source) {
        this.attempt = 1;
        this.source = source;
        this.nextTime = this.computeNextTime();
    }

    public final long computeNextTime() {
        ClockProvider source = this.source;
        Checks.verify(source);
        long l = (Long) RemoteConfig.minDelay.get(null);
        long maxDelay = (Long) RemoteConfig.maxDelay.get(null);
        // Doubles the delay once per extra attempt, capped at maxDelay
        int n2 = 1;
        while (n2 < this.attempt) {
            l += l;
            if (l >= maxDelay) {
                break;
            }
            ++n2;
        }
        ((WallClock) source.getClock()).getClass();
        // Example: with minDelay 1000, maxDelay 5000 and attempt 4, l grows 2000, 4000, then 8000,
        // and the loop breaks there; min caps the delay at 5000.
        return System.currentTimeMillis() + Math.min(l, maxDelay);
    }
}
