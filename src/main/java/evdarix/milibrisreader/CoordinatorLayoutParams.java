package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** Layout params of a child of a coordinating layout: margins and the behaviour attached to it. */
public class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    /** Reacts to the child's scrolling and insets; null for none. */
    public Object behavior;

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayoutParams(int width, int height) {
        super(width, height);
    }
}
