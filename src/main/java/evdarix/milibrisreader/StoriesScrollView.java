package evdarix.milibrisreader;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroll of the stories strip: it reports each scroll to its listener, and takes
 * no touches until user interaction is enabled.
 */
public class StoriesScrollView extends HorizontalScrollView {
    public boolean userInteractionEnabled = true;
    private Object scrollVisibilityListener;

    public StoriesScrollView(Context context) {
        super(context);
    }

    public void setOnScrollVisibilityListener(Object listener) {
        scrollVisibilityListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return userInteractionEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return userInteractionEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollVisibilityListener instanceof Runnable) {
            ((Runnable) scrollVisibilityListener).run();
        }
    }
}
