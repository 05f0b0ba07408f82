/*
 * Maps media timestamps in microseconds onto an output timeline that starts at a base timestamp,
 * with -9223372036854775807 standing for an unset time. The first mapped timestamp after
 * setBaseTimestamp fixes ptsOffset, and every later one is shifted by that same offset.
 * toNearestPts and toNextPts first unwrap a 90 kHz PTS against the last mapped time, then convert
 * and map it.
 */
package evdarix.milibrisreader;

import java.math.RoundingMode;

public final class TimestampMapper {
    public long baseTimestamp;
    public long ptsOffset;
    public long lastPts;
    public final ThreadLocal pendingTimestamp = new ThreadLocal();

    public TimestampMapper() {
        setBaseTimestamp(0L);
    }

    /**
     * Both special bases, Long.MAX_VALUE and the value one below it, are reported as unset.
     */
    public final synchronized long getBaseTimestamp() {
        long j2 = this.baseTimestamp;
        if (j2 == Long.MAX_VALUE || j2 == 9223372036854775806L) {
            j2 = -9223372036854775807L;
        }
        return j2;
    }

    public final long mapTimestamp(long j2) {
        synchronized (this) {
            if (j2 == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            boolean initialized;
            synchronized (this) {
                initialized = this.ptsOffset != -9223372036854775807L;
            }
            if (!initialized) {
                long base = this.baseTimestamp;
                // A base of Long.MAX_VALUE - 1 takes the base from the calling thread's pending timestamp
                if (base == 9223372036854775806L) {
                    Long pending = (Long) this.pendingTimestamp.get();
                    if (pending == null) {
                        throw null;
                    }
                    base = pending;
                }
                // Example: base 1,000,000 and first timestamp 400 give an offset of 999,600, so a
                // later 500 maps to 1,000,100.
                this.ptsOffset = base - j2;
                notifyAll();
            }
            this.lastPts = j2;
            return j2 + this.ptsOffset;
        }
    }

    public final synchronized void setBaseTimestamp(long j2) {
        this.baseTimestamp = j2;
        // A base of Long.MAX_VALUE maps timestamps unchanged with offset 0; any other base leaves
        // the offset unset until the next mapTimestamp call.
        this.ptsOffset = j2 == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastPts = -9223372036854775807L;
    }

    // PTS values wrap around every 2^33 ticks of a 90 kHz clock
    public final synchronized long toNearestPts(long j2) {
        if (j2 == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = this.lastPts;
        if (last != -9223372036854775807L) {
            long v = ScaleUtil.scale(last, 90000L, 1000000L, RoundingMode.DOWN);
            // d is the wrap count nearest the last time in ticks; the candidates lie in wraps d-1
            // and d, and whichever is closer to that time wins.
            long d = (4294967296L + v) / 8589934592L;
            long j3 = ((d - 1) * 8589934592L) + j2;
            long j4 = (8589934592L * d) + j2;
            if (Math.abs(j3 - v) < Math.abs(j4 - v)) {
                j2 = j3;
            } else {
                j2 = j4;
            }
        }
        return mapTimestamp(ScaleUtil.scale(j2, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long toNextPts(long j2) {
        if (j2 == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = this.lastPts;
        if (last != -9223372036854775807L) {
            long v = ScaleUtil.scale(last, 90000L, 1000000L, RoundingMode.DOWN);
            // Picks the earliest unwrapped value not below the last time; for example, last time
            // 2^33+100 ticks and input 50 give 2^33+50, which lies behind it, so 2·2^33+50 is
            // used.
            long d = v / 8589934592L;
            long j3 = (8589934592L * d) + j2;
            long j4 = j2 + ((d + 1) * 8589934592L);
            if (j3 < v) {
                j2 = j4;
            } else {
                j2 = j3;
            }
        }
        return mapTimestamp(ScaleUtil.scale(j2, 1000000L, 90000L, RoundingMode.DOWN));
    }
}
