package evdarix.milibrisreader;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * An action run every period on a handler while running is set; clearing running stops it after
 * the current run.
 */
public final class PeriodicAction {
    public final Handler handler;
    public final long period;
    public final Function0 action;
    public final AtomicBoolean running = new AtomicBoolean();
    public final Runnable runnable = new TaskRunnable2(this, 15);

    public PeriodicAction(Handler handler, long period, Function0 action) {
        this.handler = handler;
        this.period = period;
        this.action = action;
    }
}
