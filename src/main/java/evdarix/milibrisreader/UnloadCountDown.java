package evdarix.milibrisreader;

import java.util.Timer;

/**
 * Countdown before an ad is unloaded: every tick takes time off while it is not paused, reports
 * the time left, and at zero ends and calls {@link #onFinish}.
 */
public final class UnloadCountDown {
    public Object state = AdState.RUNNING;
    public long remainingMillis;
    public final Object onTick;
    public final Object onFinish;
    public final Object timer = new Timer();

    public UnloadCountDown(long remainingMillis, TickCallback onTick, VoidCallback2 onFinish) {
        this.remainingMillis = remainingMillis;
        this.onTick = onTick;
        this.onFinish = onFinish;
    }
}
