package evdarix.milibrisreader;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/**
 * Samples vsync times and the display refresh interval for video frame release.
 */
public abstract class FrameTimingBase implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public final int type;
    public volatile long sampledFrameTimeNanos = -9223372036854775807L;
    public long refreshIntervalNanos = -9223372036854775807L;

    public FrameTimingBase(Choreographer choreographer, DisplayManager displayManager, int type) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        this.type = type;
    }

    public abstract void start();

    public abstract void stop();

    @Override
    public void onDisplayAdded(int displayId) {
        // Only changes to the default display matter.
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        // Only changes to the default display matter.
    }
}
