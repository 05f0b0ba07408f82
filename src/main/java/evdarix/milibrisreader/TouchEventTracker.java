package evdarix.milibrisreader;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Keeps the last touch-down and touch-up of a view, tagged with the ids of what was shown.
 */
public final class TouchEventTracker {
    public final Context context;
    public String primaryTag;
    public String secondaryTag;
    public String extraTag;
    public float downX;
    public float downY;
    public long downTime;
    public float upX;
    public float upY;
    public long upTime;
    public int touchCount;

    public TouchEventTracker(Context context) {
        this.context = context;
    }

    public final void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                touchCount++;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                upTime = event.getEventTime();
                break;
            default:
                break;
        }
    }
}
