package evdarix.milibrisreader;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Span that sets its text in bold, as subtitle cues mark it. */
public final class BoldSpan extends StyleSpan {
    public BoldSpan() {
        super(Typeface.BOLD);
    }
}
