/*
 * Replaces the spanned text with a fixed label drawn inside a rounded outline, both in one
 * resource color. createStrokePaint derives a smaller, plain-style paint from the line's paint.
 * getSize uses that paint to reserve width and enlarge the line metrics, and draw uses it to place
 * the label so its vertical center matches that of the surrounding text.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import fr.fentefen.lefigarov3.R;

public final class RoundedBackgroundSpan extends ReplacementSpan {
    public final float cornerRadius;
    public final int color;
    public final String label;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float strokeWidth;
    public final float textSizeReduction;


    public RoundedBackgroundSpan(Context context, String label) {
        super();
        this.label = label;

        color = context.getColor(R.color.hp_ai_search_source);
        // Sizes are dp scaled by density: at density 2 the paddings are 16 and 6 px, the corner
        // radius 8 px and the stroke 2 px.
        float density = context.getResources().getDisplayMetrics().density;


        // The label is 4 sp smaller, using scaledDensity so it follows the font scale.
        textSizeReduction = 4 * context.getResources().getDisplayMetrics().scaledDensity;


        horizontalPadding = 8 * density;
        verticalPadding = 3 * density;
        cornerRadius = 4 * density;
        strokeWidth = density;
    }

    public Paint createStrokePaint(Paint originalPaint) {
        Paint strokePaint = new Paint(originalPaint);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        float originalSize = originalPaint.getTextSize();
        float newSize = originalSize - textSizeReduction;
        // Clamped to at least 1 px: a 10 px line with a 12 px reduction would go negative and is
        // drawn at 1 px instead.
        strokePaint.setTextSize(newSize < 1f ? 1f : newSize);

        Typeface originalTypeface = originalPaint.getTypeface();
        // Keeps the family but drops bold and italic. The next line keeps an underline on the
        // surrounding text from carrying over.
        strokePaint.setTypeface(Typeface.create(originalTypeface, Typeface.NORMAL));

        strokePaint.setUnderlineText(false);

        return strokePaint;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        Paint strokePaint = createStrokePaint(paint);

        Paint.FontMetrics strokeFm = strokePaint.getFontMetrics();
        float strokeTextWidth = strokePaint.measureText(label);
        // The baseline is shifted by the difference between the two paints' half
        // ascent-plus-descent, which centers the smaller label on the line. The box runs from the
        // label's ascent to its descent plus vertical padding. It is inset by half the stroke on
        // each side so the outline stays inside the width getSize returns.
        RectF backgroundRect = new RectF(
                x + strokeWidth / 2,
                (y + ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2)
                        - ((strokeFm.ascent + strokeFm.descent) / 2)) + strokeFm.ascent - verticalPadding,
                x + strokeTextWidth + (2 * horizontalPadding) - strokeWidth / 2,
                (y + ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2)
                        - ((strokeFm.ascent + strokeFm.descent) / 2)) + strokeFm.descent + verticalPadding
        );
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint);
        // The same paint draws the label after switching to FILL, so text and outline share color
        // and size.
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawText(label,
                x + horizontalPadding,
                y + ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2)
                        - ((strokeFm.ascent + strokeFm.descent) / 2),
                strokePaint);

    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Paint strokePaint = createStrokePaint(paint);

        // Without fm only the width is computed. Otherwise the line metrics widen to fit the
        // padded box, taking the min of the upward (negative) values and the max of the downward
        // ones, with floor and ceil rounding outward.
        if (fm != null) {
            Paint.FontMetricsInt originalFm = paint.getFontMetricsInt();
            Paint.FontMetricsInt strokeFm = strokePaint.getFontMetricsInt();

            Paint.FontMetrics originalMetrics = paint.getFontMetrics();
            Paint.FontMetrics strokeMetrics = strokePaint.getFontMetrics();

            float baselineShift = (originalMetrics.ascent + originalMetrics.descent) / 2f -
                    (strokeMetrics.ascent + strokeMetrics.descent) / 2f;

            fm.top = Math.min(originalFm.top,
                    (int) Math.floor(strokeFm.top + baselineShift - verticalPadding));
            fm.ascent = Math.min(originalFm.ascent,
                    (int) Math.floor(strokeFm.ascent + baselineShift - verticalPadding));
            fm.descent = Math.max(originalFm.descent,
                    (int) Math.ceil(strokeFm.descent + baselineShift + verticalPadding));
            fm.bottom = Math.max(originalFm.bottom,
                    (int) Math.ceil(strokeFm.bottom + baselineShift + verticalPadding));
        }

        float textWidth = strokePaint.measureText(label);
        // Matches the box in draw: label width plus padding on both sides, rounded up.
        return (int) Math.ceil(textWidth + (2 * horizontalPadding));
    }
}
