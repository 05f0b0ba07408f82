package evdarix.milibrisreader;

import android.widget.TextView;

/**
 * A card whose text is clamped to the lines its title leaves free: three lines in all, shared
 * between the title and the text.
 */
public interface ClampController extends TitleTextHolder {
    TextView getTextView();

    TextView getTitleView();

    default TextView titleView() { return getTitleView(); }

    default TextView textView() { return getTextView(); }
}
