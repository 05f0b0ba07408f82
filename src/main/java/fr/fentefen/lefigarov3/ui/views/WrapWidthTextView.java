/*
 * Shrinks a TextView's measured width to its widest laid-out line when the parent gives an AT_MOST
 * width limit, so text that wraps under the limit does not leave the view as wide as the limit.
 * onMeasure first measures normally to get a Layout, reads each line's width through
 * getMaxLineWidth, then measures again with the smaller limit.
 */
package fr.fentefen.lefigarov3.ui.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class WrapWidthTextView extends TextView {
    public WrapWidthTextView(Context context) {
        super(context);
    }

    public WrapWidthTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapWidthTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the largest getLineWidth over all lines, or 0 when the layout has no lines.
     */
    private float getMaxLineWidth(final Layout layout) {
        float max_width = 0f;
        final int lines_count = layout.getLineCount();
        for (int i = 0; i < lines_count; ++i) {
            if (layout.getLineWidth(i) > max_width) {
                max_width = layout.getLineWidth(i);
            }
        }
        return max_width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY and UNSPECIFIED specs keep the first measurement; only a capped width can be
        // tightened.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            final Layout layout = getLayout();
            // Without a Layout, the default measurement is kept.
            if (layout != null) {
                final int width = MeasureSpec.makeMeasureSpec(
                        Math.min((int) Math.ceil(getMaxLineWidth(layout)) + getCompoundPaddingLeft() + getCompoundPaddingRight(),
                                MeasureSpec.getSize(widthMeasureSpec)),
                        MeasureSpec.AT_MOST
                );
                // The second pass is needed because the first one already used the full limit for
                // the measured width.
                super.onMeasure(width, heightMeasureSpec);
            }
        }
    }
}
