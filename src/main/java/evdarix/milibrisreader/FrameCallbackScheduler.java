/*
 * Keeps one scheduler per thread that collects frame-update callbacks and drives them from
 * Choreographer frame callbacks. Adding a callback while the list is empty posts a frame callback.
 * On API 33 and later, that first addition also reads the animator duration scale and registers a
 * listener for its changes. Later additions only join the list, and duplicates are ignored.
 */
package evdarix.milibrisreader;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackScheduler {
    public static final ThreadLocal threadLocal = new ThreadLocal();
    public DurationScaleHolder durationScaleHolder;
    public final MultiHolder clock;
    public final FrameQueue frameQueue = new FrameQueue(0);
    public final ArrayList callbacks = new ArrayList();
    public final AdLoader2 frameTick = new AdLoader2(this);
    public final TaskDispatcher3 frameCallback = new TaskDispatcher3(this, 5);
    public boolean isUpdating = false;
    /**
     * Stays 1.0 below API 33, because only the API 33 branch in addCallback reads the system
     * duration scale.
     */
    public float durationScale = 1.0f;
    /** Start times of springs whose start is delayed; a spring steps once its time has passed. */
    public final StartTimeMap delayedStartTimes = new StartTimeMap();
    /** Set when a finished spring left a null slot in callbacks, so the list is compacted. */
    public boolean listDirty;
    public final FrameProvider frameProvider = new FrameProvider();

    public FrameCallbackScheduler(MultiHolder clock) {
        this.clock = clock;
    }

    public static FrameCallbackScheduler getInstance() {
        ThreadLocal localInstance = threadLocal;
        if (localInstance.get() == null) {
            localInstance.set(new FrameCallbackScheduler(new MultiHolder(4)));
        }
        return (FrameCallbackScheduler) localInstance.get();
    }

    public final void addCallback(FrameUpdateCallback callback) {
        ArrayList arrayList = this.callbacks;
        // Posting only when the list is empty avoids posting another frame callback for every
        // further addition.
        if (arrayList.size() == 0) {
            ((Choreographer) this.clock.delegate).postFrameCallback(new ChoreographerCallback(this.frameCallback));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.durationScale = ValueAnimator.getDurationScale();
                DurationScaleHolder holder = this.durationScaleHolder;
                // The holder and the listener are each created only when missing, and the listener
                // is registered with ValueAnimator only when the holder has none yet.
                if (holder == null) {
                    holder = new DurationScaleHolder();
                    holder.scheduler = this;
                    this.durationScaleHolder = holder;
                }
                DurationScaleListener listener = (DurationScaleListener) holder.listener;
                if (listener == null) {
                    DurationScaleListener newListener = new DurationScaleListener(holder);
                    holder.listener = newListener;
                    ValueAnimator.registerDurationScaleChangeListener(newListener);
                }
            }
        }
        if (!arrayList.contains(callback)) {
            arrayList.add(callback);
        }
    }
}
