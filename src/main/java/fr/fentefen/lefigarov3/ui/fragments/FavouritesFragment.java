/*
 * Shows the user's favourite articles in a swipeable list grouped under day headers, with a search
 * field as the first row. A CursorLoader reads the favourite rows, onLoadFinished parses them into
 * mArticles and sorts them, and formatArticles filters and flattens them into mItems. mItems is a
 * mixed list of a search placeholder, date strings and articles, and FavouritesAdapter renders it.
 * Swiping an article removes it from both lists and queues its id in mListToRemove; a snackbar can
 * undo the latest swipe, and onStop or the remove button sends queued ids to
 * ArticleDatabaseService. A remove mode widens the list to show checkboxes, whose ids collect in
 * mListToRemoveDirectly until the remove button is pressed.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Acts as its own loader callback and click listener. onCreateView wires the modify and remove
 * buttons to onClick, and the adapter also wires the search row's close button to it.
 */
public class FavouritesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }

    // Constants

    private static final int SEARCH_MINIMAL_CHARACTERS = 3;
    /**
     * A search text shorter than SEARCH_MINIMAL_CHARACTERS (3) is ignored by formatArticles, so
     * every article is listed. MAX_ARTICLES_TO_OPEN_LEFT_RIGHT is the number of ids taken on each
     * side of the tapped article once the list holds 50 or more articles.
     */
    private static final int MAX_ARTICLES_TO_OPEN_LEFT_RIGHT = 25;
    /**
     * The pattern gives the weekday name, day number, month name and year in French, and
     * formatDate upper-cases the result. FastDateFormat instances are thread-safe, so one static
     * instance is shared.
     */
    private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("EEEE d MMMM yyyy", Locale.FRANCE);

    /**
     * Columns read back by name in onLoadFinished: the article serialized as JSON and the time it
     * was favourited.
     */
    public static final String[] PROJECTION = {
            "article_base",
            "favourite_timestamp"
    };


    // Private fields for internal work

    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Both managers are created in onActivityCreated and released in onDestroyView.
     * mWrappedAdapter is the swipe manager's wrapper around mAdapter, and it is what the
     * RecyclerView actually holds.
     */
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;

    private RecyclerView mRecyclerView;
    /**
     * Kept so the undo action can ask which item is the last completely visible one.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Adapter over mItems; it is null after onDestroyView.
     */
    private FavouritesAdapter mAdapter;


    // Dynamic fields, which will change while moving articles

    private List<Object> mItems = new ArrayList<>();
    /**
     * mArticles is the full sorted favourites list, unfiltered by search. mItems above is the
     * flattened display list: at index 0 an empty string standing for the search row, then date
     * header strings, each followed by the articles of that day. Adapter positions are indices
     * into mItems.
     */
    private List <ArticleBase> mArticles = new ArrayList<>();
    /**
     * -1 in mLastPositionInArticles means no swipe is waiting for undo; -1 in mLastPositionInItems
     * means mItems was rebuilt since the swipe. mLastArticle, both positions and
     * mWasDateRemoved describe only the latest swipe.
     */
    private int mLastPositionInArticles = -1;
    private int mLastPositionInItems = -1;
    /**
     * The article removed by the latest swipe, kept for undo.
     */
    private ArticleBase mLastArticle = null;
    /**
     * True when the latest swipe also removed a date header, because the article was the only one
     * under it.
     */
    private boolean mWasDateRemoved = false;
    /**
     * Ids removed by swipe that are not yet sent to the database. Undo pops the last id, and
     * onStop or the remove button sends and clears the list.
     */
    private List <String> mListToRemove = new ArrayList<>();
    /**
     * While true, rows show checkboxes instead of the trash icon and swiping is disabled.
     */
    private boolean mIsRemoveMode = false;
    /**
     * Ids ticked with checkboxes in remove mode.
     */
    private List <String> mListToRemoveDirectly = new ArrayList<>();

    /**
     * The search field inside the adapter's first row. It stays null until that row's view holder
     * is created, so formatArticles and hideKeyboard treat null as an empty search.
     */
    private EditText mSentenceEditText;


    /**
     * Builds the list once the view exists. The RecyclerView gets the swipe manager's wrapped
     * adapter rather than mAdapter, so swipe gestures reach FavouritesAdapter's
     * SwipeableItemAdapter methods. The loader starts last, after mAdapter exists, because
     * onLoadFinished ends in formatArticles, which calls mAdapter.notifyDataSetChanged.
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = getView().findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FavouritesAdapter();
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();
        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mAdapter);
        final SimpleItemAnimator animator = new SwipeDismissItemAnimator();
        // Change animations are turned off, so rows rebound after notifyDataSetChanged are not
        // cross-faded.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(mRecyclerView);
        hideKeyboard();
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    /**
     * Handles three buttons. Entering remove mode rebinds every row so checkboxes appear, and
     * widens the RecyclerView beyond the screen width by the item padding plus the checkbox size.
     * Pressing remove leaves the mode and restores MATCH_PARENT width.
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.modify) {
            mIsRemoveMode = true;
            mAdapter.notifyDataSetChanged();
            if (getView() != null) {
                getView().findViewById(R.id.modify).setVisibility(View.GONE);
                getView().findViewById(R.id.remove).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase
                        .getScreenWidth(getActivity()) + getResources().getDimensionPixelSize(R.dimen
                        .default_items_padding) + getResources().getDimensionPixelSize(R.dimen
                        .favourite_checkbox_size);
            }
        } else if (id == R.id.remove) {
            mIsRemoveMode = false;
            // When boxes are ticked, both the ticked ids and the swiped ids still pending are sent
            // for removal, and both lists are cleared; that leaves nothing for a pending undo to
            // restore. With nothing ticked, a rebind alone hides the checkboxes again.
            if (mListToRemoveDirectly.size() > 0) {
                ArticleDatabaseService.requestRemoveFavourites(getActivity(), mListToRemoveDirectly);
                ArticleDatabaseService.requestRemoveFavourites(getActivity(), mListToRemove);
                mListToRemove.clear();
                mListToRemoveDirectly.clear();
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (getView() != null) {
                getView().findViewById(R.id.modify).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.remove).setVisibility(View.GONE);
                getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Brings the modify button back only if the list still has articles showing.
            handleOtherVisibility();
        } else if (id == R.id.favourites_close) {
            // Clearing the text fires the TextWatcher, which reruns formatArticles with an empty
            // search.
            if (mSentenceEditText != null) {
                mSentenceEditText.getText().clear();
            }
        }
    }

    /**
     * The widened width depends on the screen width, which changes on rotation, so it is
     * recomputed while in remove mode.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mIsRemoveMode) {
            getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase
                    .getScreenWidth(getActivity()) + getResources().getDimensionPixelSize(R.dimen
                    .default_items_padding) + getResources().getDimensionPixelSize(R.dimen
                            .favourite_checkbox_size);
        }
    }

    /**
     * Queries only rows whose favourite_timestamp is greater than 0, most recent last access
     * first. That order only decides ties, because onLoadFinished re-sorts by the favourite time.
     */
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id == getLoaderId()) {
            return new CursorLoader(getActivity(), ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(),
                    PROJECTION, "favourite_timestamp > ?", new String[]{String.valueOf(0)},
                    "last_access_timestamp DESC");
        } else {
            return null;
        }
    }

    /**
     * Inflates the layout and wires its buttons; the back button hides the keyboard before
     * delegating to the activity's back handling.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View homeView = getActivity().getLayoutInflater().inflate(R.layout.fragment_favourites, container, false);
        homeView.findViewById(R.id.modify).setOnClickListener(FavouritesFragment.this);
        homeView.findViewById(R.id.remove).setOnClickListener(FavouritesFragment.this);
        homeView.findViewById(R.id.back).setOnClickListener(v -> {
            hideKeyboard();
            getActivity().onBackPressed();
        });

        final String str = getString(R.string.favourites_no_articles_info);
        final SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // An image span covers the single character at index length - 3 of the info string and
        // draws the favourite icon in its place; for a 30-character string that is index 27. A
        // string shorter than 3 characters would give a negative start and make setSpan throw.
        ssb.setSpan(new ImageSpan(getActivity(), R.drawable.article_new_favourite_off),
                str.length() - 3, str.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) homeView.findViewById(R.id.favourites_no_articles_info))
                .setText(ssb, TextView.BufferType.SPANNABLE);
        return homeView;
    }

    /**
     * Releases the swipe and touch-guard managers, detaches the adapter and animator, and drops
     * the view references. The search field reference is dropped as well, since its row belongs to
     * the list being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (mRecyclerViewSwipeManager != null) {
            mRecyclerViewSwipeManager.release();
            mRecyclerViewSwipeManager = null;
        }

        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mSentenceEditText = null;
        super.onDestroyView();
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // Nothing
    }

    /**
     * On each start, clears pending swipe ids, counts one more visit in shared preferences, and
     * reports that count together with the favourites total through StatsManager.
     */
    @Override
    public void onStart() {
        super.onStart();
        mListToRemove.clear();

        final int onlineFavouritesNumber = ArticleDirectDatabase.getNumberOFavouriteArticles(getActivity());
        final SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE);
        // Reads, increments and writes back the visit counter, and apply() saves it
        // asynchronously. A first visit reads 0 and stores 1.
        int favouritesViewNumber = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", 0);
        favouritesViewNumber += 1;
        preferences.edit().putInt("fr.fentefen.lefigarov3.data.number_of_favourites_view",
                favouritesViewNumber).apply();

        final Map <String, Object> statParameters = new HashMap<>();
        statParameters.put("favourite_views", favouritesViewNumber);
        statParameters.put("favourite_articles", onlineFavouritesNumber);
        StatsManager.handleStat(getActivity(), 21, statParameters);
    }

    /**
     * Commits every swipe still awaiting undo. Clearing mListToRemove afterwards makes any
     * snackbar undo that fires later do nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        ArticleDatabaseService.requestRemoveFavourites(getActivity(), mListToRemove);
        mListToRemove.clear();
        hideKeyboard();
    }

    /**
     * Rebuilds mArticles from the cursor on each load. A null or closed cursor, or another loader
     * id, leaves the lists untouched.
     */
    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (loader.getId() == getLoaderId() && data != null && !data.isClosed()) {
            mArticles.clear();
            if (data.moveToFirst()) {
                while (!data.isAfterLast()) {
                    // Each row is turned into a column-name to string map, so both columns are
                    // read as strings.
                    final Hashtable<String, String> mContentValues = UtilsLowerBase.getHashtable(data);
                    // Rows with no JSON are skipped; the rest are parsed with the shared Gson
                    // instance into an ArticleBase.
                    if (!TextUtils.isEmpty(mContentValues.get("article_base"))) {
                        final ArticleBase article = CommonsLowerBase.sGson.fromJson(mContentValues.get("article_base"),
                                ArticleBase.class);
                        // The update timestamp is overwritten with the favourite time, so sorting
                        // and day headers follow when the article was favourited; an empty value
                        // falls back to the creation time. A non-numeric value would make
                        // Long.parseLong throw NumberFormatException.
                        if (!TextUtils.isEmpty(mContentValues.get("favourite_timestamp"))) {
                            article.setUpdateTimestamp(Long.parseLong(mContentValues.get("favourite_timestamp")));
                        } else {
                            article.setUpdateTimestamp(article.getCreatedTimestamp());
                        }
                        mArticles.add(article);
                    }
                    data.moveToNext();
                }
            }

            // Sorting
            Collections.sort(mArticles, new FavouriteComparator());

            // Formatting
            formatArticles();
        }
    }

    /**
     * Flattens mArticles into mItems. With search text of 3 or more characters, only articles
     * whose HTML-stripped title contains it, ignoring case, are kept. A date header is added each
     * time an article's start-of-day differs from that of the previously kept article, so sorted
     * input gives one header per day. Example: kept articles a1 and a2 on one day and a3 on an
     * earlier one give ["", header1, a1, a2, header2, a3].
     */
    private void formatArticles() {
        // Formatting
        final String text = mSentenceEditText != null ? mSentenceEditText.getText().toString() : "";
        long lastDate = 0L;
        mItems.clear();
        // Any stored swipe position no longer matches the rebuilt list, so -1 here sends a later
        // undo down the full rebuild path.
        mLastPositionInItems = -1;
        if (mArticles.size() > 0) {
            // The empty string stands for the search row at position 0. With no favourites at all,
            // mItems stays empty and the search row is not shown.
            mItems.add("");
        }
        for (final ArticleBase article : mArticles) {
            // Lower-casing uses the default locale for both the title and the search text.
            if (text.length() < SEARCH_MINIMAL_CHARACTERS || (!TextUtils.isEmpty(Html
                    .fromHtml(article.getTitle()).toString()) &&
                    Html.fromHtml(article.getTitle()).toString().toLowerCase().contains(text.toLowerCase()))) {
                final long articleLastDate = getLastDate(article);
                if (lastDate != articleLastDate) {
                    lastDate = articleLastDate;
                    mItems.add(formatDate(lastDate));
                }
                mItems.add(article);
            }
        }

        // The close button lives in the search row, so it is found only once that row is attached
        // under the fragment's view.
        if (getView() != null && getView().findViewById(R.id.favourites_close) != null) {
            getView().findViewById(R.id.favourites_close).setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        handleOtherVisibility();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the "today" string when the value equals the start-of-day computed for the current
     * time by the same helper getLastDate uses; otherwise returns the upper-cased French date.
     */
    private String formatDate(final long dateAsLong) {
        final String date = DATE_FORMAT.format(dateAsLong).toUpperCase();
        if (UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), 0) == dateAsLong) {
            return getString(R.string.favourites_today);
        } else {
            return date;
        }
    }

    /**
     * Collects article ids in display order, so a search filter also narrows the ids, and finds
     * the index of articleId. Below 50 ids, all are returned. Otherwise a window of up to 25 ids
     * on each side is cut: with 60 ids and the tapped one at index 30, from is 5 and to is 55,
     * giving 51 ids; at index 10, from is 0 and to is 35; at index 55, to is clamped to 59, giving
     * 30 ids. If the id is not found, the first 26 ids are returned.
     */
    private String[] getArticlesToOpen(final String articleId) {
        final List<String> articles = new ArrayList<>();
        int position = -1;
        for (final Object item : mItems) {
            if (item instanceof ArticleBase) {
                articles.add(((ArticleBase) item).getId());
                if (position == -1 && articleId != null &&
                        articleId.equals(((ArticleBase) item).getId())) {
                    position = articles.size() - 1;
                }
            }
        }
        if (articles.size() < MAX_ARTICLES_TO_OPEN_LEFT_RIGHT * 2) {
            return articles.toArray(new String[articles.size()]);
        }
        int from = 0;
        int to = MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
        if (position != -1) {
            from = position > MAX_ARTICLES_TO_OPEN_LEFT_RIGHT ? position - MAX_ARTICLES_TO_OPEN_LEFT_RIGHT : 0;
            to = position + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
            to = to >= articles.size() ? articles.size() - 1 : to;
        }
        final String[] toOpen = new String[to - from + 1];
        for (int i = 0; i < toOpen.length; i++) {
            toOpen[i] = articles.get(i + from);
        }
        return toOpen;
    }

    /**
     * Day key used for grouping and for header text: the start-of-day value of the article's
     * update timestamp, which onLoadFinished set to the favourite time.
     */
    private long getLastDate(final ArticleBase article) {
        return UtilsBase.getTimeMillisOfStartDay(article.getUpdateTimestamp(), 0);
    }

    /**
     * The same id starts the loader and identifies it in onCreateLoader and onLoadFinished.
     */
    private int getLoaderId() {
        return 86092;
    }

    /**
     * Updates the empty-state views from both lists. The header text depends on whether any
     * favourite exists, since mArticles ignores the search. The no-match layout shows when mItems
     * has no rows or only the search placeholder, meaning the search matched nothing; modify and
     * remove are hidden then, and otherwise the one matching mIsRemoveMode is shown.
     */
    private void handleOtherVisibility() {
        if (getView() != null) {
            if (mArticles.size() == 0) {
                getView().findViewById(R.id.favourites_no_articles_info).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string
                        .favourites_no_articles_header);
            } else {
                getView().findViewById(R.id.favourites_no_articles_info).setVisibility(View.GONE);
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string
                        .favourites_no_articles_search_header);
            }
            if (mItems.size() == 0 || mItems.size() == 1) {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.modify).setVisibility(View.GONE);
                getView().findViewById(R.id.remove).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.GONE);
                if (mIsRemoveMode) {
                    getView().findViewById(R.id.remove).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.modify).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.remove).setVisibility(View.GONE);
                    getView().findViewById(R.id.modify).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing until the search row has been created.
     */
    private void hideKeyboard() {
        if (mSentenceEditText != null) {
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSentenceEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds one article row. The title gets the premium character appended when the article is
     * premium and premium is allowed, and is parsed as HTML. An optional hotel review is appended
     * as a separate bold, sized and coloured run, prefixed by no-break spaces around a note sign.
     */
    private void proceedWithArticle(final View view, final ArticleBase article) {
        if (view != null && article != null) {
            final String title = article.getTitle() + (article.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM ?
                    CommonsBase.CHAR_FENBELIX_PREMIUM : "");
            CharSequence titleCharSequence = new SpannableString(Html.fromHtml(title));
            if (!TextUtils.isEmpty(article.getHotelReview())) {
                final String hotelReview = "\u00A0\u266A\u00A0" + article.getHotelReview();
                final SpannableStringBuilder ssb = new SpannableStringBuilder(hotelReview);
                ssb.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(
                        getContext(), R.font.sourcesanspro_semibold)), 0, hotelReview.length(), 0);
                ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
                        R.dimen.default_text_medium_size)), 0, hotelReview.length(), 0);
                ssb.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(),
                        R.color.hp_hotel_review)), 0, hotelReview.length(), 0);
                titleCharSequence = TextUtils.concat(titleCharSequence, ssb);
            }
            ((TextView) view.findViewById(R.id.title)).setText(titleCharSequence);

            final String image = article.getFavouriteImage();
            if (!TextUtils.isEmpty(image)) {
                view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                // Before layout the image view measures 0, so each dimension passed to the image
                // URL builder falls back to the layout params separately.
                int height = view.findViewById(R.id.image).getHeight();
                final int width = view.findViewById(R.id.image).getWidth();

                // Sometimes we acquire height from Layout Params
                if (height == 0) {
                    height = view.findViewById(R.id.image).getLayoutParams().height;
                }

                final String imageFull = UtilsBase.buildImageUrl(image, width == 0 ? view.findViewById(R.id
                        .image).getLayoutParams().width : width, height, true, false);
                UtilsBase.setImage((ImageView) view.findViewById(R.id.image), imageFull, true);
            } else {
                view.findViewById(R.id.image).setVisibility(View.GONE);
            }

            // Hot or super hot
            view.findViewById(R.id.hot).setVisibility(View.GONE);
            final long minutesAgo = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - article
                    .getCreatedTimestamp());
            if (minutesAgo >= 0L && minutesAgo < 120L) {
                view.findViewById(R.id.hot).setVisibility(View.VISIBLE);
                if (minutesAgo < 60L) {
                    // Super hot
                    ((TextView) view.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time,
                            minutesAgo));
                } else {
                    // Hot
                    ((TextView) view.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
                }
            }

            // The type badge shows only when the article has a type whose graphic id is not -1.
            if (article.getInternalType() != null && article.getInternalType().getGfxId() != -1) {
                view.findViewById(R.id.article_type_layout).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.article_type_gfx)).setImageResource(
                        article.getInternalType().getGfxId());
                ((TextView) view.findViewById(R.id.article_type_title)).setText(article.getInternalType().getStringId());
            } else {
                view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
            }

            // A tap opens the article through the application interface, passing the tapped id and
            // a window of neighbouring ids, which getArticlesToOpen computes from mItems at tap
            // time. Nothing happens if the fragment is detached or the application does not
            // implement that interface.
            view.findViewById(R.id.clickable).setOnClickListener(v -> {
                if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                    final Map<String, Object> bundle = new HashMap<>();
                    bundle.put("category_id", 74092L);
                    bundle.put("article_id", article.getId());
                    bundle.put("articles", getArticlesToOpen(article.getId()));
                    bundle.put("article_from", 0);
                    ((LeFenbelixApplicationInterface) getContext().getApplicationContext())
                            .openActivity(getContext(), 4, bundle);
                }
            });
        }
    }

    /**
     * Shows an undo snackbar after a swipe. The undo action reinserts mLastArticle at its old
     * index in mArticles and reports the re-subscription to StatsManager.
     */
    private void showSnackMessage() {
        if (getView() != null) {
            final Snackbar mSnackbar = Snackbar.make(getView(), Html.fromHtml(getString(
                    R.string.favourite_article_remove_body)), Snackbar.LENGTH_LONG);
            UtilsBase.formatSnackBar(mSnackbar.getView());
            mSnackbar.setAction(R.string.snack_action_undo, v -> {
                // An article position of -1 means no swipe is waiting for undo. An empty mListToRemove means
                // onStop already committed the deletions, so undo then does nothing.
                if (mLastArticle != null && mLastPositionInArticles != -1 &&
                        mListToRemove.size() > 0) {
                    final Map <String, Object> statParameters = new HashMap<>();
                    statParameters.put("article_base", mLastArticle);
                    statParameters.put("is_subsribe", true);
                    statParameters.put("location", "favoriteView_snack");
                    StatsManager.handleStat(getActivity(), 9009, statParameters);

                    mArticles.add(mLastPositionInArticles, mLastArticle);
                    // A size of 1 means the list had been emptied, and an item position of -1
                    // means mItems was rebuilt since the swipe. Either way the stored item
                    // positions no longer apply and the whole list is rebuilt instead.
                    if (mArticles.size() == 1 || mLastPositionInItems == -1) {
                        // Add first time. Need to refresh dates.
                        mListToRemove.remove(mListToRemove.size() - 1);
                        mLastArticle = null;
                        mLastPositionInItems = -1;
                        mLastPositionInArticles = -1;
                        mWasDateRemoved = false;
                        formatArticles();
                    } else {
                        // The positions recorded at swipe time still hold, because nothing has
                        // rebuilt mItems since then. The header goes back at position - 1 and the
                        // article at position, restoring the original order. Example: an article
                        // swiped from 4, with its header at 3, is put back at 3 and 4.
                        if (mWasDateRemoved) {
                            mItems.add(mLastPositionInItems - 1, formatDate(getLastDate(mLastArticle)));
                        }
                        mItems.add(mLastPositionInItems, mLastArticle);
                        // The last queued id belongs to the latest swipe, which is the only one
                        // that can be undone.
                        mListToRemove.remove(mListToRemove.size() - 1);

                        if (mWasDateRemoved) {
                            mAdapter.notifyItemRangeInserted(mLastPositionInItems - 1, 2);
                            // When the last fully visible row is below the header, the list
                            // scrolls to the header; otherwise it scrolls to the article.
                            final int lastVisible = mLayoutManager.findLastCompletelyVisibleItemPosition();
                            if (lastVisible > mLastPositionInItems - 1) {
                                mRecyclerView.smoothScrollToPosition(mLastPositionInItems - 1);
                            } else {
                                mRecyclerView.smoothScrollToPosition(mLastPositionInItems);
                            }
                        } else {
                            mAdapter.notifyItemInserted(mLastPositionInItems);
                            mRecyclerView.smoothScrollToPosition(mLastPositionInItems);
                        }
                        // Clearing the swipe state makes a second tap on the same undo do nothing.
                        mLastArticle = null;
                        mLastPositionInItems = -1;
                        mLastPositionInArticles = -1;
                        mWasDateRemoved = false;
                        handleOtherVisibility();
                    }
                }
            });
            mSnackbar.show();
        }
    }

    /**
     * Orders by newest update timestamp first. Equal timestamps compare as 0, and Collections.sort
     * is stable, so ties keep the loader's last-access order.
     */
    private class FavouriteComparator implements Comparator <ArticleBase> {

        @Override
        public int compare(final ArticleBase o1, final ArticleBase o2) {
            if (o1.getUpdateTimestamp() > o2.getUpdateTimestamp()) {
                return -1;
            } else if (o1.getUpdateTimestamp() < o2.getUpdateTimestamp()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Renders mItems: position 0 is always the search row, article objects are article cards, and
     * any other object is a date header. Stable ids let the RecyclerView and the swipe wrapper
     * track rows across inserts and removals.
     */
    private class FavouritesAdapter extends RecyclerView.Adapter <FavouritesAdapter.ViewHolder> implements SwipeableItemAdapter <FavouritesAdapter.ViewHolder> {

        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_DATE = 2;
        private static final int TYPE_SEARCH = 3;

        /**
         * Position 0 gets id 0. Articles use the hash of their id string, and headers use the hash
         * of the header string, with a negative hash shifted up by Integer.MAX_VALUE; for example,
         * -5 becomes 2147483642.
         */
        @Override
        public long getItemId(final int position) {
            if (position == 0) {
                return 0L;
            } else if (mItems.get(position) instanceof ArticleBase) {
                return ((ArticleBase) mItems.get(position)).getId().hashCode();
            } else {
                final long result = mItems.get(position).hashCode();
                return (result < 0L) ? (result + Integer.MAX_VALUE) : result;
            }
        }

        /**
         * Creating the search row also registers its close button and stores its EditText in
         * mSentenceEditText; each text change reruns formatArticles.
         */
        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View v;
            // Tablet builds use a separate card layout.
            if (viewType == TYPE_NORMAL) {
                v = LayoutInflater.from(parent.getContext()).inflate(CommonsBase.sIsTabletVersion ?
                        R.layout.card_new_article_favourite_tablet : R.layout.card_new_article_favourite,
                        parent, false);
            } else if (viewType == TYPE_SEARCH) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_favourites_search,
                        parent, false);
                v.findViewById(R.id.favourites_close).setOnClickListener(FavouritesFragment.this);
                mSentenceEditText = v.findViewById(R.id.search_edit_text);
                mSentenceEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                        // Nothing
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        // Nothing
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        formatArticles();
                    }
                });
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_favourites_date,
                        parent, false);
            }
            return new ViewHolder(v);
        }

        @Override
        public int getItemViewType(final int position) {
            if (position == 0) {
                return TYPE_SEARCH;
            } else if (mItems.get(position) instanceof ArticleBase) {
                return TYPE_NORMAL;
            } else {
                return TYPE_DATE;
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final View view = holder.itemView;
            final Object item = mItems.get(position);
            // The row is set visible again because onSwipeItem hides the view it swiped, and that
            // view may be reused.
            view.setVisibility(View.VISIBLE);
            if (getItemViewType(position) == TYPE_SEARCH) {
                // mSentenceEditText is set when this row's holder is created, so it is non-null
                // here.
                view.findViewById(R.id.favourites_close).setVisibility(mSentenceEditText.getText().toString()
                        .length() == 0 ? View.GONE : View.VISIBLE);
            } else if (getItemViewType(position) == TYPE_DATE) {
                ((TextView) view.findViewById(R.id.date)).setText(item.toString());
            } else {
                if (mIsRemoveMode) {
                    view.findViewById(R.id.trash).setVisibility(View.GONE);
                    view.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
                    // Checked state is restored from mListToRemoveDirectly, because recycled rows
                    // lose it.
                    view.findViewById(R.id.checkbox).setSelected(mListToRemoveDirectly.contains(((ArticleBase) item)
                            .getId()));
                    view.findViewById(R.id.checkbox).setOnClickListener(v -> {
                        // Toggling adds or removes the id and reports the change; is_subsribe is
                        // true when the box ends up unticked.
                        v.setSelected(!v.isSelected());
                        if (v.isSelected()) {
                            mListToRemoveDirectly.add(((ArticleBase) item).getId());
                        } else {
                            mListToRemoveDirectly.remove(((ArticleBase) item).getId());
                        }
                        final Map <String, Object> statParameters = new HashMap<>();
                        statParameters.put("article_base", (ArticleBase) item);
                        statParameters.put("is_subsribe", !v.isSelected());
                        statParameters.put("location", "favoriteView");
                        StatsManager.handleStat(FavouritesFragment.this.getActivity(), 9009, statParameters);
                    });
                } else {
                    view.findViewById(R.id.checkbox).setVisibility(View.GONE);
                    view.findViewById(R.id.trash).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.checkbox).setVisibility(mIsRemoveMode ? View.VISIBLE : View.GONE);

                proceedWithArticle(view, ((ArticleBase) item));
            }
            // Resets any partial slide left on this holder by a previous swipe.
            holder.setSwipeItemHorizontalSlideAmount(0f);
        }

        @Override
        public int onGetSwipeReactionType(final ViewHolder holder, final int position, final int x, final int y) {
            // Only articles can be swiped left, and not while in remove mode
            if (mItems.get(position) instanceof ArticleBase && !mIsRemoveMode) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public void onSwipeItemStarted(final ViewHolder holder, final int position) {
        }

        @Override
        public void onSetSwipeBackground(final ViewHolder holder, final int position, final int type) {
            // Nothing
        }

        /**
         * Handles a finished swipe with result 2. The article is found in mArticles by id, because
         * its mItems position also counts headers and the search row. Its id is queued in
         * mListToRemove instead of being deleted, so undo can restore it.
         */
        @Override
        public SwipeResultAction onSwipeItem(final ViewHolder holder, final int position, final int result) {
            // Swiped left
            if (result == 2) {
                holder.itemView.setVisibility(View.GONE);
                if (mItems.get(position) instanceof ArticleBase) {
                    mLastArticle = (ArticleBase) mItems.get(position);
                    final Map <String, Object> statParameters = new HashMap<>();
                    statParameters.put("article_base", mLastArticle);
                    statParameters.put("is_subsribe", false);
                    statParameters.put("location", "favoriteView");
                    StatsManager.handleStat(getActivity(), 9009, statParameters);

                    mLastPositionInItems = position;
                    for (int i = 0; i < mArticles.size(); i++) {
                        if (mLastArticle.getId().equals(mArticles.get(i).getId())) {
                            mLastPositionInArticles = i;
                            mArticles.remove(i);
                            break;
                        }
                    }
                    mListToRemove.add(mLastArticle.getId());
                }

                // The header goes too when the previous item is a header and the next is a header
                // or there is none. Example: in ["", D1, a1, D2, a2], swiping a2 at 4 finds D2
                // before it and the end after it, so positions 4 and 3 are removed and two rows
                // are reported removed from 3.
                mWasDateRemoved = position > 0 && !(mItems.get(position - 1) instanceof ArticleBase) &&
                        (position >= mItems.size() - 1 || !(mItems.get(position + 1) instanceof ArticleBase));

                // The article is removed before the header so that position - 1 still points at
                // the header.
                mItems.remove(position);
                if (mWasDateRemoved) {
                    mItems.remove(position - 1);
                    mAdapter.notifyItemRangeRemoved(position - 1, 2);
                } else {
                    mAdapter.notifyItemRemoved(position);
                }

                // When the last favourite is gone, formatArticles empties mItems to show the empty
                // state. That call also resets mLastPositionInItems, so an undo rebuilds the list
                // fully.
                if (mArticles.size() > 0) {
                    handleOtherVisibility();
                } else {
                    formatArticles();
                }

                showSnackMessage();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Stable ids are set here, before the adapter is attached; getItemId supplies them.
         */
        public FavouritesAdapter() {
            setHasStableIds(true);
        }

        public class ViewHolder extends AbstractSwipeableItemViewHolder {

            public ViewHolder(final View itemView) {
                super(itemView);
            }

            /**
             * During a swipe, only the card_view child slides.
             */
            @Override
            public View getSwipeableContainerView() {
                return itemView.findViewById(R.id.card_view);
            }
        }
    }
}
