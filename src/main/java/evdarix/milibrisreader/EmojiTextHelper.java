package evdarix.milibrisreader;

import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Turns emoji support of a text view on or off.
 */
public final class EmojiTextHelper {
    /** Holds the filter helper that wraps the view's input filters. */
    public static final class FilterSource {
        public final Object helper;

        FilterSource(Object helper) {
            this.helper = helper;
        }
    }

    public final TextView view;
    public final FilterSource filterSource;

    public EmojiTextHelper(TextView view) {
        this.view = view;
        this.filterSource = new FilterSource(new EmojiFilterHelper(view));
    }

    private EmojiFilterHelper filters() {
        return (EmojiFilterHelper) filterSource.helper;
    }

    /** Emoji support starts on, as in the emoji library; no view attribute turns it off. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        setEnabled(true);
    }

    public void setAllCaps(boolean allCaps) {
        filters().helper.setAllCaps(allCaps);
    }

    public void setEnabled(boolean enabled) {
        filters().helper.setEnabled(enabled);
    }
}
