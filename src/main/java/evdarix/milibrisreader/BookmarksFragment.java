package evdarix.milibrisreader;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;

import java.util.ArrayList;

/**
 * Bookmarks screen with a "saved" tab and a "to be read" tab: a search header row, day headers,
 * article rows and an end row, with a selection mode for acting on several articles at once.
 */
public class BookmarksFragment extends Fragment {
    /** Columns the favourites loaders read back: the article payload and its bookmark time. */
    public static final String[] projectionColumns = FavouritesFragment.FAVOURITE_PROJECTION;

    /** Rows shown by the adapter: a search header, day labels, articles and a Bundle end row. */
    public final ArrayList displayedItems = new ArrayList();
    /** Ids of the selected articles. */
    public final ArrayList selectedBookmarkItems = new ArrayList();
    public final ArrayList selectedIds = selectedBookmarkItems;
    public final ArrayList savedArticles = new ArrayList();
    public final ArrayList readLaterArticles = new ArrayList();
    public EditText searchField;
    public boolean selectionMode;
    public boolean savedMode = true;
    public RecyclerView.Adapter adapter;

    /** Rebuilds the rows of the current tab, keeping only titles that match a 3+ letter search. */
    public final void updateList() {
        String search = searchField != null ? searchField.getText().toString() : "";
        ArrayList articles = savedMode ? savedArticles : readLaterArticles;
        displayedItems.clear();
        if (articles.size() > 0) {
            displayedItems.add("");
        }
        long previousDate = 0L;
        boolean hasData = false;
        for (Object item : articles) {
            ArticleBase article = (ArticleBase) item;
            if (search.length() >= 3) {
                String title = Html.fromHtml(article.getTitle()).toString();
                if (TextUtils.isEmpty(title) || !title.toLowerCase().contains(search.toLowerCase())) {
                    continue;
                }
            }
            long date = AppHelper.addDaysAtMidnight(0, article.getUpdateTimestamp());
            if (previousDate != date) {
                String label = FavouritesFragment.DATE_FORMAT.printer.format(date);
                if (AppHelper.addDaysAtMidnight(0, System.currentTimeMillis()) == date) {
                    label = getString(R.string.two_bookmarks_today);
                }
                displayedItems.add(label);
                previousDate = date;
            }
            displayedItems.add(article);
            hasData = true;
        }
        if (hasData) {
            displayedItems.add(new Bundle());
        }
        if (getView() != null && getView().findViewById(R.id.favourites_close) != null) {
            getView().findViewById(R.id.favourites_close).setVisibility(search.length() == 0 ? View.GONE : View.VISIBLE);
        }
        updateBottomBar();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows the bottom action bar only in selection mode with at least one article selected. */
    public final void updateBottomBar() {
        if (getView() == null) {
            return;
        }
        View bar = getView().findViewById(R.id.two_bookmarks_bottom_layout);
        if (bar != null) {
            bar.setVisibility(selectionMode && selectedIds.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
