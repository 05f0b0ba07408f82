package evdarix.milibrisreader;

import android.graphics.Typeface;

/**
 * Sets a font on a part of a text, keeping the bold or italic style around it; the span of
 * {@link fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan} built from the font alone.
 */
public class TypefaceSpan extends fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan {
    public TypefaceSpan(Typeface typeface) {
        super("", typeface);
    }
}
