package evdarix.milibrisreader;

import android.widget.TextView;

/** Told of the headings an article body gets, to build its summary. */
public interface ContentLoadListener {
    void onHeaderAdded(TextView view, String text);
}
