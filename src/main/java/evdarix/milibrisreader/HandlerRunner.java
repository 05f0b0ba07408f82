package evdarix.milibrisreader;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs the audio track's stream event callbacks on the output's handler thread.
 */
public final class HandlerRunner implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerRunner(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
