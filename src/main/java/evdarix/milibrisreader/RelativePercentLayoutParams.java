package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.percentlayout.widget.PercentRelativeLayout;

/**
 * Layout params of a child of a PercentRelativeLayout: sizes and margins as percentages of the parent, and
 * an aspect ratio.
 */
public class RelativePercentLayoutParams extends PercentRelativeLayout.LayoutParams {
    public RelativePercentLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativePercentLayoutParams(int width, int height) {
        super(width, height);
    }
}
