/*
 * Tracks display frame timing for video frame release. start() registers for display changes,
 * posts a Choreographer frame callback and reads the refresh interval. doFrame stores each sampled
 * frame time and re-posts itself. stop() unregisters both and resets the two timing fields, so it
 * pairs with an earlier start().
 */
package evdarix.milibrisreader;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class VideoFrameReleaseHelper extends FrameTimingBase implements Choreographer.FrameCallback {
    @Override
    public final void doFrame(long frameTimeNanos) {
        this.sampledFrameTimeNanos = frameTimeNanos;
        // Re-posted with a 500 ms delay, so the frame time is refreshed about twice a second
        // rather than on every frame.
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public final void start() {
        displayManager.registerDisplayListener(this, HandlerUtil.createHandlerForCurrentLooper());
        choreographer.postFrameCallback(this);
        Display display = displayManager.getDisplay(0);
        if (display != null) {
            // Refresh interval in nanoseconds, truncated to a long; a 60 Hz display gives 1e9 / 60
            // = 16,666,666.
            this.refreshIntervalNanos = (long) (1.0E9d / ((double) display.getRefreshRate()));
        } else {
            PlayerLog.log("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            this.refreshIntervalNanos = -9223372036854775807L;
        }
    }

    @Override
    public final void stop() {
        displayManager.unregisterDisplayListener(this);
        choreographer.removeFrameCallback(this);
        this.sampledFrameTimeNanos = -9223372036854775807L;
        this.refreshIntervalNanos = -9223372036854775807L;
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Only display id 0, Android's default display, causes a resample and a reread of the
        // refresh rate.
        if (displayId == 0) {
            choreographer.postFrameCallback(this);
            Display display = displayManager.getDisplay(0);
            if (display != null) {
                this.refreshIntervalNanos = (long) (1.0E9d / ((double) display.getRefreshRate()));
            } else {
                PlayerLog.log("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                this.refreshIntervalNanos = -9223372036854775807L;
            }
        }
    }

    public VideoFrameReleaseHelper(Choreographer choreographer, DisplayManager manager, int type) {
        super(choreographer, manager, type);
    }
}
