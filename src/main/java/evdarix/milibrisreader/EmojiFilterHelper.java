package evdarix.milibrisreader;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * Adds the emoji filter to a text view's input filters, through the emoji2 library.
 */
public final class EmojiFilterHelper {
    public final EmojiTextViewHelper helper;

    public EmojiFilterHelper(TextView view) {
        this.helper = new EmojiTextViewHelper(view);
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return helper.getFilters(filters);
    }
}
