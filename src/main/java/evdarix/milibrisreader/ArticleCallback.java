package evdarix.milibrisreader;

import android.widget.TextView;

/**
 * A screen showing an article body: keeps each heading view the renderer adds under its text,
 * so the article's summary can scroll to it.
 */
public interface ArticleCallback extends ContentLoadListener {
    void registerTextView(TextView view, String id);

    @Override
    default void onHeaderAdded(TextView view, String text) {
        registerTextView(view, text);
    }
}
