package evdarix.milibrisreader;

import android.widget.ListView;

/**
 * Scrolls a list by itself while a drag holds near its top or bottom edge: the speed ramps up
 * after the start and down after the stop, and each animation frame scrolls by the elapsed time.
 */
public class ListAutoScroller {
    public final ListView listView;
    public final ListView targetList;
    public final Scroller scroller = new Scroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        this.targetList = listView;
    }

    /** Whether the list can still scroll the way the scroller moves. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.deltaY);
        return direction != 0 && targetList.canScrollList(direction);
    }

    /** Timing of one auto-scroll: ramp-up from the start, ramp-down after the stop. */
    public static final class Scroller {
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1L;
        public long deltaTime;
        public float stopValue;
        public float deltaY;
        public int rampUpDuration = 500;
        public int rampDownDuration = 500;

        /** The ramp value at the time: 0 to 0.5 while ramping up, then up to 1 while stopping. */
        public float valueAt(long currentTime) {
            if (currentTime < startTime) {
                return 0f;
            }
            if (stopTime < 0 || currentTime < stopTime) {
                return 0.5f * clamp((currentTime - startTime) / (float) rampUpDuration);
            }
            return (1f - stopValue) + stopValue * clamp((currentTime - stopTime) / (float) rampDownDuration);
        }

        private static float clamp(float value) {
            return value < 0f ? 0f : Math.min(value, 1f);
        }
    }
}
