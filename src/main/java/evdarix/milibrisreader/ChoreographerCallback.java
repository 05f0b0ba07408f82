package evdarix.milibrisreader;

import android.view.Choreographer;

/**
 * Runs the scheduler's frame step when the next display frame comes.
 */
public final class ChoreographerCallback implements Choreographer.FrameCallback {
    public final Runnable frameStep;

    public ChoreographerCallback(Runnable frameStep) {
        this.frameStep = frameStep;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frameStep.run();
    }
}
