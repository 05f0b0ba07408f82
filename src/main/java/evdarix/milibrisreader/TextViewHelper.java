package evdarix.milibrisreader;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Applies a font to a view that shows text.
 */
public final class TextViewHelper {
    private TextViewHelper() {
    }

    public static void setTypeface(View view, Typeface typeface) {
        ((TextView) view).setTypeface(typeface);
    }
}
