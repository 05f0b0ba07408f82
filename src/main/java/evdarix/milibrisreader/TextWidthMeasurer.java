/*
 * Measures a string with one anti-aliased TextPaint and keeps the width and height in
 * measuredWidth and measuredHeight, clearing needsMeasure afterwards. The target passed to the
 * constructor is held only through a weak reference.
 */
package evdarix.milibrisreader;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthMeasurer {

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final MeasureCallbacks measureCallbacks = new MeasureCallbacks(this);

    public boolean needsMeasure = true;

    public WeakReference targetRef = new WeakReference<>(null);

    public TextHost textView;

    public float measuredWidth;
    public float measuredHeight;

    public TextWidthMeasurer(MeasureTarget target) {
        targetRef = new WeakReference<>(target);
    }

    public final void measure(String text) {
        // Null text gives 0 for both values; the height is the absolute font ascent, so it depends
        // on the paint, not on the characters measured.
        measuredWidth = text == null ? 0f : textPaint.measureText((CharSequence) text, 0, text.length());
        measuredHeight = text != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0f;

        needsMeasure = false;
    }
}
