package evdarix.milibrisreader;

import android.view.Choreographer;

/** Runs a task on the next display frame. */
public final class FrameCallbackBridge implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameCallbackBridge(Runnable task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
