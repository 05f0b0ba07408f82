package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Holder shared by several owners: a three-view binding (root, container, background), a pair of
 * values (first, second), a call's stream state (owner, listener, status), a loading panel shown
 * over a window (activity, windowManager, loadingView), and styled attributes read with AppCompat
 * drawables ({@link #obtain}).
 */
public class BottomBarViews {
    public final int variant;
    public Object root;
    public Object container;
    public Object background;
    public Object first;
    public Object second;
    public Object third;
    public Object owner;
    public Object listener;
    public Object status;
    public Object outputs;
    public Object activity;
    public Object windowManager;
    public Object loadingView;
    public Object context;
    public Object typedArray;

    public BottomBarViews(int variant) {
        this.variant = variant;
    }

    public BottomBarViews(Object first, Object second, Object third) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.root = first;
        this.container = second;
        this.background = third;
        this.owner = first;
        this.listener = second;
    }

    /** Styled attributes of a view, whose drawables are resolved through AppCompat. */
    public static BottomBarViews obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        BottomBarViews values = new BottomBarViews(1);
        values.context = context;
        values.typedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, 0);
        return values;
    }

    public Drawable getDrawable(int index) {
        TypedArray array = (TypedArray) typedArray;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context) context, resourceId);
            }
        }
        return array.getDrawable(index);
    }

    public void recycle() {
        ((TypedArray) typedArray).recycle();
    }

    /** Takes the loading view off the window it was added to. */
    public void hideLoadingView() {
        View view = (View) loadingView;
        if (view != null && view.getParent() != null) {
            ((WindowManager) windowManager).removeView(view);
        }
        loadingView = null;
    }

    /** Click kind 20 of ClickDispatcher; no file builds that kind or says what it resets. */
    public void reset() {
    }
}
