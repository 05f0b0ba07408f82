/*
 * Captures the layout-relevant parts of a PrecomputedText.Params as a value type: the paint, the
 * text direction, the break strategy and the hyphenation frequency. equals and hashCode compare
 * the paint by its measurable attributes rather than by identity, so params built from distinct
 * but equally configured paints are equal. toString prints those attributes.
 */
package evdarix.milibrisreader;

import android.graphics.Paint;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    /**
     * Paint attributes are read from this paint on each equals, hashCode and toString call, not
     * captured at construction.
     */
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutParams(PrecomputedText.Params params) {
        TextPaint textPaint = params.getTextPaint();
        this.textPaint = textPaint;
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public boolean equals(Object obj) {
        Paint paint;
        Paint paint2;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        // The integer checks run first; then the text direction is compared by identity, and the
        // paint fields one by one.
        if (this.breakStrategy != textLayoutParams.breakStrategy || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        // Floats are compared with !=, so a size of 12.0f differs from 12.0001f; font feature
        // settings use TextUtils.equals, so two nulls match.
        if (this.textDirection != textLayoutParams.textDirection || (paint = this.textPaint).getTextSize() != (paint2 = textLayoutParams.textPaint).getTextSize() || paint.getTextScaleX() != paint2.getTextScaleX() || paint.getTextSkewX() != paint2.getTextSkewX() || paint.getLetterSpacing() != paint2.getLetterSpacing() || !TextUtils.equals(paint.getFontFeatureSettings(), paint2.getFontFeatureSettings()) || paint.getFlags() != paint2.getFlags() || paint.isElegantTextHeight() != paint2.isElegantTextHeight()) {
            return false;
        }
        if (!paint.getTextLocales().equals(paint2.getTextLocales())) {
            return false;
        }
        // A typeface matches only an equal typeface, and null matches only null.
        if (paint.getTypeface() == null) {
            if (paint2.getTypeface() != null) {
                return false;
            }
        } else if (!paint.getTypeface().equals(paint2.getTypeface())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Paint paint = this.textPaint;
        // Hashes every attribute that equals compares except the font feature settings, which only
        // equals checks.
        Object[] objArr = new Object[]{Float.valueOf(paint.getTextSize()), Float.valueOf(paint.getTextScaleX()), Float.valueOf(paint.getTextSkewX()), Float.valueOf(paint.getLetterSpacing()), Integer.valueOf(paint.getFlags()), paint.getTextLocales(), paint.getTypeface(), Boolean.valueOf(paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)};
        return Objects.hash(objArr);
    }

    @Override
    public String toString() {
        Paint paint = this.textPaint;
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=" + paint.getTextSize());
        builder.append(", textScaleX=" + paint.getTextScaleX());
        builder.append(", textSkewX=" + paint.getTextSkewX());
        builder.append(", letterSpacing=" + paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        builder.append(", textLocale=" + paint.getTextLocales());
        builder.append(", typeface=" + paint.getTypeface());
        // Also shows the font variation settings, which neither equals nor hashCode uses.
        builder.append(", variationSettings=" + paint.getFontVariationSettings());
        StringBuilder textDir = new StringBuilder(", textDir=");
        textDir.append(this.textDirection);
        builder.append(textDir.toString());
        builder.append(", breakStrategy=" + this.breakStrategy);
        StringBuilder hyphenation = new StringBuilder(", hyphenationFrequency=");
        hyphenation.append(this.hyphenationFrequency);
        builder.append(hyphenation.toString());
        builder.append("}");
        return builder.toString();
    }
}
