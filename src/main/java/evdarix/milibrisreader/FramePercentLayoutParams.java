package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.percentlayout.widget.PercentFrameLayout;

/**
 * Layout params of a child of a PercentFrameLayout: sizes and margins as percentages of the parent, and
 * an aspect ratio.
 */
public class FramePercentLayoutParams extends PercentFrameLayout.LayoutParams {
    public FramePercentLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FramePercentLayoutParams(int width, int height) {
        super(width, height);
    }
}
