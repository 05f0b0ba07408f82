package evdarix.milibrisreader;

import android.os.SystemClock;

/** The system clock as components read it: wall time and time since boot. */
public class ClockSource {
    public long now() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
