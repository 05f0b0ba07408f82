/*
 * Shows the user's favourite articles as a list grouped by day, filtered by title, and with a
 * selection mode for sharing or removing several at once. A CursorLoader reads the favourite rows
 * from the article content provider. onLoadFinished turns each row's JSON into an ArticleBase,
 * sorts them into mArticles, and formatArticles turns that list into the flat mItems list of typed
 * rows: login banner, search box, day headers, article cards and a trailing spacer. The inner
 * adapter draws mItems. Its click handlers and the fragment's bar buttons share selection state
 * through mIsSelectMode and the mListOfArticles id list. The search field is created by the
 * adapter, and every change to its text rebuilds the rows.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.helper.FavouriteComparator;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationMainWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * The fragment is both the click listener for the bar and overlay buttons and the callback object
 * for its single cursor loader.
 */
public class SingleFavouriteFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Row view types stored in FavouriteAdapterItem.cardType and returned by getItemViewType;
     * onCreateViewHolder picks a layout from them, and any value it does not test for falls back
     * to the day header layout.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_DATE = 2;
    private static final int TYPE_SEARCH = 3;
    private static final int TYPE_LOGIN = 4;
    private static final int TYPE_SPACE_IN_END = 5;

    /**
     * Columns requested per row; onLoadFinished looks the values up by these same names, so
     * renaming one here means renaming it there.
     */
    public static final String[] PROJECTION = new String[]{
            "article_base",
            "favourite_timestamp"
    };

    /**
     * Day header pattern: full day name, day number, full month name and four-digit year, in
     * French. FastDateFormat instances are immutable and can be shared from a static field.
     */
    private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("EEEE d MMMM yyyy", Locale.FRANCE);
    /**
     * Below this length the search text is ignored and every favourite is listed; with two
     * characters all rows show, with three or more only titles containing the text, ignoring case.
     */
    private static final int SEARCH_MINIMAL_CHARACTERS = 3;
    /**
     * Half-width of the window of article ids handed to the reader when a card is opened; the
     * window is only applied once there are at least twice this many visible articles.
     */
    public static final int MAX_ARTICLES_TO_OPEN_LEFT_RIGHT = 25;

    /**
     * Flat row model read by the adapter by position; formatArticles clears and refills it, and
     * the adapter must be notified after every change.
     */
    private List<FavouriteAdapterItem> mItems = new ArrayList<>();
    /**
     * Every loaded favourite, unfiltered and sorted by FavouriteComparator; it is the source for
     * filtering, sharing and removal stats, and only onLoadFinished refills it.
     */
    private List<ArticleBase> mArticles = new ArrayList<>();
    private FavouritesAdapter mAdapter;
    /**
     * True between a tap on select and the end of a cancel, confirmed removal or share; binding
     * reads it to show checkboxes and widen the login card.
     */
    private boolean mIsSelectMode = false;
    /**
     * Ids of the selected articles in tap order; it is cleared whenever selection mode ends, and
     * the bottom bar is shown only while it is non-empty.
     */
    private List<String> mListOfArticles = new ArrayList<>();

    /**
     * Search field from the adapter's search row; it stays null until that row is first created
     * and is set back to null in onDestroyView, so every use checks for null.
     */
    private EditText mSentenceEditText;
    /**
     * Set on each text change so that the next bind of the search row gives it focus again after
     * formatArticles has notified a full data change.
     */
    private boolean mRequestFocus = false;

    public SingleFavouriteFragment() {
        super();
    }

    /**
     * Takes no arguments, so nothing needs to survive in a Bundle.
     */
    public static SingleFavouriteFragment newInstance() {
        return new SingleFavouriteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater, then routes the bar, overlay, tooltip and bottom
        // bar buttons to onClick; the back button is handled on its own and hides the keyboard
        // before going back.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_single_favourite, container, false);
        view.findViewById(R.id.select).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.single_favourite_remove_layout).setOnClickListener(this);
        view.findViewById(R.id.two_bookmarks_remove_cancel).setOnClickListener(this);
        view.findViewById(R.id.two_bookmarks_remove_ok).setOnClickListener(this);
        view.findViewById(R.id.single_favourite_share).setOnClickListener(this);
        view.findViewById(R.id.single_favourite_remove).setOnClickListener(this);
        view.findViewById(R.id.single_favourite_tooltip_close).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(v -> {
            hideKeyboard();
            getActivity().onBackPressed();
        });

        // The top system bar inset pads the top bar and the tooltip, and the bottom inset pads the
        // list and the bottom bar so the last rows and the action buttons clear the navigation
        // bar. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            view.findViewById(R.id.top_bar_layout).setPadding(0, systemBarInsets.top, 0, 0);
            view.findViewById(R.id.single_favourite_tooltip_layout).setPadding(0, systemBarInsets.top, 0, 0);

            view.findViewById(R.id.recycler).setPadding(0, 0, 0, systemBarInsets.bottom);
            view.findViewById(R.id.single_favourite_bottom_layout).setPadding(0, 0, 0, systemBarInsets.bottom);
            return windowInsets;
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before the loader starts, because onLoadFinished ends in
        // formatArticles, which calls mAdapter.notifyDataSetChanged.
        RecyclerView recycler = getView().findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(mAdapter = new FavouritesAdapter());

        if (getActivity() != null) {
            // Stores 4 under the new favourite menu dot counter preference and broadcasts the menu
            // update action every time the activity is created; skipped when the fragment has no
            // activity.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", 4).apply();
            UtilsBase.sendBroadcast(getActivity(), "fenbelix.action.MENU_UPDATE");
        }

        // Requests a favourite synchronization run through the worker's scheduleWork, passing 1.
        GraphQLFavouriteSynchronizationMainWorker.Companion.scheduleWork(1);

        hideKeyboard();

        // initLoader reuses an existing loader with the same id after a recreation and hands back
        // its last cursor instead of querying again.
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    @Override
    public void onClick(View v) {
        // Every branch needs the fragment's view, so a click that arrives after the view is gone
        // does nothing.
        int viewId = v.getId();
        if (getView() != null) {
            if (viewId == R.id.select) {
                mIsSelectMode = true;
                mAdapter.notifyDataSetChanged();
                getView().findViewById(R.id.select).setVisibility(View.GONE);
                getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);

                // Widens the list beyond the screen by the default item padding plus the checkbox
                // size, the same amount getAdditionalSpaceInSelectMode returns; cancel, confirmed
                // removal and share all set it back to MATCH_PARENT.
                getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase.getScreenWidth(getActivity())
                        + getResources().getDimensionPixelSize(R.dimen.default_items_padding)
                        + getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
            } else if (viewId == R.id.cancel) {
                // Cancel drops the whole selection and leaves select mode, then recomputes the
                // select and cancel buttons and hides the bottom bar.
                mIsSelectMode = false;
                mListOfArticles.clear();
                mAdapter.notifyDataSetChanged();
                getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);

                getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                Map<String, Object> extraParams = new HashMap<>();
                extraParams.put("location", "favoriteView");
                StatsManager.handleStat(getActivity(), 90034, extraParams);

                handleOtherVisibility();
                handleBottomBarVisibility();
            } else if (viewId == R.id.favourites_close) {
                if (mSentenceEditText != null) {
                    mSentenceEditText.getText().clear();
                }
                hideKeyboard();
            } else if (viewId == R.id.single_favourite_remove_layout || viewId == R.id.two_bookmarks_remove_cancel) {
                getView().findViewById(R.id.single_favourite_remove_layout).setVisibility(View.GONE);

                Map<String, Object> extraParams = new HashMap<>();
                extraParams.put("location", "favoriteView");
                StatsManager.handleStat(getActivity(), 90036, extraParams);
            } else if (viewId == R.id.two_bookmarks_remove_ok) {
                mIsSelectMode = false;
                // list is the same object as mListOfArticles, not a copy.
                List<String> list = mListOfArticles;
                if (list.size() > 0) {
                    for (ArticleBase article : mArticles) {
                        if (list.contains(article.getId())) {
                            Map<String, Object> extraParams = new HashMap<>();
                            extraParams.put("article_base", article);
                            extraParams.put("is_subsribe", false);
                            extraParams.put("location", "favoriteView");
                            StatsManager.handleStat(getActivity(), 9009, extraParams);
                        }
                    }
                    ArticleDatabaseService.requestRemoveFavourites(getActivity(), list);
                    // The snack text is singular for exactly one id and plural otherwise.
                    if (list.size() == 1) {
                        showSnackMessage(getString(R.string.two_bookmarks_removed_one));
                    } else {
                        showSnackMessage(getString(R.string.two_bookmarks_removed_many));
                    }

                    mListOfArticles.clear();
                } else {
                    // With nothing selected, the confirmation simply ends select mode and redraws
                    // the rows without checkboxes.
                    mListOfArticles.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (getView() != null) {
                    getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                    getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    getView().findViewById(R.id.single_favourite_remove_layout).setVisibility(View.GONE);
                }
                // Recomputes the select and cancel buttons from the current rows; on an empty list
                // both stay hidden even though select mode has ended.
                handleOtherVisibility();
            } else if (viewId == R.id.single_favourite_share) {
                handleShare();
            } else if (viewId == R.id.single_favourite_remove) {
                handleRemove();
            } else if (viewId == R.id.single_favourite_tooltip_close) {
                if (getView() != null) {
                    getView().findViewById(R.id.single_favourite_tooltip_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the tablet margins to the fragment's view for the new configuration.
        handleDimensions();

        // Screen width changes with rotation, so a widened list must be resized against the new
        // width.
        if (mIsSelectMode) {
            getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase.getScreenWidth(getActivity()) + getAdditionalSpaceInSelectMode();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Answers only the fragment's own loader id. favourite_timestamp > 0 selects rows that are
        // favourites; the last access order here is later replaced by the FavouriteComparator sort
        // in onLoadFinished.
        if (id == getLoaderId()) {
            return new CursorLoader(getActivity(),
                    ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(),
                    PROJECTION,
                    "favourite_timestamp > ?",
                    new String[]{String.valueOf(0)},
                    "last_access_timestamp DESC");
        }
        return null;
    }

    /**
     * Fixed id shared by initLoader, onCreateLoader and onLoadFinished; all three must use this
     * method so they agree.
     */
    private int getLoaderId() {
        return 86092;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Ignores other loaders and null or closed cursors. mArticles is cleared before the
        // refill, so each delivery replaces the previous list rather than appending to it.
        if (loader.getId() == getLoaderId() && data != null && !data.isClosed()) {
            mArticles.clear();
            if (data.moveToFirst()) {
                while (!data.isAfterLast()) {
                    // Copies the current cursor row into a table of column values keyed by column
                    // name.
                    Hashtable<String, String> values = UtilsLowerBase.getHashtable(data);
                    // Rows with an empty article JSON are skipped entirely rather than parsed.
                    if (!TextUtils.isEmpty(values.get("article_base"))) {
                        ArticleBase base = CommonsLowerBase.sGson.fromJson(values.get("article_base"), ArticleBase.class);
                        // fall back to the creation time when no favourite timestamp is stored
                        if (!TextUtils.isEmpty(values.get("favourite_timestamp"))) {
                            // The stored value must be decimal digits, since Long.parseLong throws
                            // NumberFormatException otherwise. The update timestamp set here is
                            // what getLastDate uses to group articles by day.
                            base.setUpdateTimestamp(Long.parseLong(values.get("favourite_timestamp")));
                        } else {
                            base.setUpdateTimestamp(base.getCreatedTimestamp());
                        }

                        // When this flag is on, recipe favourites are left out of this list;
                        // otherwise every parsed article is kept.
                        if (ArticleCommons.RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM) {
                            if (base.getRecipe() == null) {
                                mArticles.add(base);
                            }
                        } else {
                            mArticles.add(base);
                        }
                    }
                    data.moveToNext();
                }
            }
            // Sorting must come before formatArticles, because day headers are emitted only when
            // the day changes from one article to the next.
            Collections.sort(mArticles, new FavouriteComparator());
            formatArticles();

            possiblyShowTooltip();
        }
    }

    /**
     * The tooltip is shown only on the first load that has at least one favourite. The flag is
     * saved before the layout is made visible, so later loads never show it again even if this one
     * is dismissed at once.
     */
    private void possiblyShowTooltip() {
        if (getView() != null && getActivity() != null && mArticles.size() > 0) {
            SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            boolean wasDisplayed = preferences.getBoolean("fr.fentefen.lefigarov3.settings.new_favourite_hp_tooltip_was_displayed", false);
            if (!wasDisplayed) {
                preferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.new_favourite_hp_tooltip_was_displayed", true).apply();
                getView().findViewById(R.id.single_favourite_tooltip_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Rebuilds mItems from mArticles and the search text. For a logged-in user with articles A and
     * B from today and C from yesterday in that sorted order and no search, the rows are SEARCH,
     * DATE(today), A, B, DATE(yesterday), C, SPACE. The login row comes first only when there is
     * no current user and server sync is active.
     */
    private void formatArticles() {
        // Before the search row has been created there is no text, which counts as no filter.
        String sentenceToSearch = mSentenceEditText != null ? mSentenceEditText.getText().toString() : "";

        mItems.clear();

        // With no favourites at all there is no search or login row either, so mItems stays empty
        // and the empty layout is shown.
        if (mArticles.size() > 0) {
            if (AppConstants.currentUser == null && CommonsBase.IS_FAVOURITE_SERVER_SYNCHRONIZATION_ACTIVE) {
                mItems.add(new FavouriteAdapterItem(TYPE_LOGIN, null, null));
            }
            mItems.add(new FavouriteAdapterItem(TYPE_SEARCH, null, null));
        }
        // Starts at 0 so the first matching article gets a header; a new header is added each time
        // the start of day differs from the previous matching article's.
        long timestamp = 0;
        boolean addSpaceAtEndOfList = false;
        for (ArticleBase base : mArticles) {
            // The title is matched with its HTML markup removed, and both sides are lowercased
            // with the default locale. Below three characters every article passes.
            if (sentenceToSearch.length() < SEARCH_MINIMAL_CHARACTERS || (!TextUtils.isEmpty(Html.fromHtml(base.getTitle()).toString()) && Html.fromHtml(base.getTitle()).toString().toLowerCase().contains(sentenceToSearch.toLowerCase()))) {
                long newTimestamp = getLastDate(base);
                if (timestamp != newTimestamp) {
                    mItems.add(new FavouriteAdapterItem(TYPE_DATE, null, formatDate(newTimestamp)));
                    timestamp = newTimestamp;
                }
                // The spacer is added only when at least one article row was added;
                // handleOtherVisibility relies on it being the last row to tell whether any
                // article is shown.
                addSpaceAtEndOfList = true;
                mItems.add(new FavouriteAdapterItem(TYPE_ARTICLE, base, null));
            }
        }
        if (addSpaceAtEndOfList) {
            mItems.add(new FavouriteAdapterItem(TYPE_SPACE_IN_END, null, null));
        }

        // The close button shows for any non-empty text, even below the three-character filtering
        // threshold.
        if (getView() != null) {
            if (getView().findViewById(R.id.favourites_close) != null) {
                getView().findViewById(R.id.favourites_close).setVisibility(sentenceToSearch.length() != 0 ? View.VISIBLE : View.GONE);
            }
        }

        // The visibility of the buttons and layouts is updated before the adapter is notified,
        // both from the rebuilt mItems.
        handleOtherVisibility();
        handleBottomBarVisibility();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Callers pass a start-of-day timestamp from getLastDate, so an exact match with the start of
     * the current day means today and gets the today label; any other day is formatted with
     * DATE_FORMAT.
     */
    private String formatDate(long timestamp) {
        String date = DATE_FORMAT.format(timestamp);

        long currentDay = UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
        long givenDate = timestamp;
        if (currentDay == givenDate) {
            date = getString(R.string.two_bookmarks_today);
        }

        return date;
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMarginByTag(getView());
    }

    /**
     * The bottom bar with share and remove shows only in select mode with at least one article
     * selected; in every other case it is hidden.
     */
    private void handleBottomBarVisibility() {
        if (getView() != null) {
            if (mIsSelectMode) {
                if (mListOfArticles.size() > 0) {
                    getView().findViewById(R.id.single_favourite_bottom_layout).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.single_favourite_bottom_layout).setVisibility(View.GONE);
                }
            } else {
                getView().findViewById(R.id.single_favourite_bottom_layout).setVisibility(View.GONE);
            }
        }
    }

    private void handleOtherVisibility() {
        if (getView() != null) {
            // The empty layout header says there are no favourites when mArticles is empty, and
            // that nothing matches the search when favourites exist but are filtered out.
            if (mArticles.size() == 0) {
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.single_favourites_no_articles_header);
            } else {
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.two_bookmarks_no_articles_search_header);
            }
            // Zero items means there are no favourites at all. No trailing spacer row means no
            // article row is left after filtering. Either way the empty layout is shown and the
            // select and cancel buttons are hidden.
            if (mItems.size() == 0 || mItems.get(mItems.size() - 1).cardType != TYPE_SPACE_IN_END) {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.select).setVisibility(View.GONE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.GONE);

                if (mIsSelectMode) {
                    getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.select).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                    getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts every start of the fragment in the data preferences and reports that count
        // together with the total number of favourites in the database.
        int numberOfFavourites = ArticleDirectDatabase.getNumberOFavouriteArticles(getActivity());
        SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        int count = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", 0);
        count++;
        preferences.edit().putInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", count).apply();

        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("favourite_views", count);
        extraParams.put("favourite_articles", numberOfFavourites);
        StatsManager.handleStat(getActivity(), 21, extraParams);

        handleDimensions();
        // Rebuilds the rows from whatever mArticles holds at this point, which is an empty list
        // before the first cursor arrives.
        formatArticles();
    }

    /**
     * Extra list width in select mode, also used as the login card's right margin so it lines up
     * with the widened list.
     */
    private int getAdditionalSpaceInSelectMode() {
        return getResources().getDimensionPixelSize(R.dimen.default_items_padding) + getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard whenever the fragment stops.
        hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        // The search field belongs to the view being destroyed; clearing the reference makes
        // hideKeyboard and the text watcher skip it until a new search row is created.
        mSentenceEditText = null;
        super.onDestroyView();
    }

    /**
     * Only shows the confirmation overlay with singular or plural texts and reports a stat; the
     * removal itself happens in onClick when the confirm button is tapped. With nothing selected
     * it does nothing.
     */
    private void handleRemove() {
        List<String> list = mListOfArticles;
        if (list.size() > 0) {
            getView().findViewById(R.id.single_favourite_remove_layout).setVisibility(View.VISIBLE);

            if (list.size() > 1) {
                ((TextView) getView().findViewById(R.id.two_bookmarks_remove_header)).setText(R.string.two_bookmarks_remove_header);
                ((TextView) getView().findViewById(R.id.two_bookmarks_remove_info)).setText(R.string.two_bookmarks_remove_info);
            } else {
                ((TextView) getView().findViewById(R.id.two_bookmarks_remove_header)).setText(R.string.two_bookmarks_remove_header_single);
                ((TextView) getView().findViewById(R.id.two_bookmarks_remove_info)).setText(R.string.two_bookmarks_remove_info_single);
            }

            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("location", "favoriteView");
            StatsManager.handleStat(getActivity(), 90035, extraParams);
        }
    }

    private void handleShare() {
        List<String> list = mListOfArticles;
        // A single selection shares that article's share title and URL with tracking parameters
        // appended.
        if (list.size() == 1) {
            ArticleBase articleBase = null;
            for (ArticleBase article : mArticles) {
                // The loop does not stop at the first match, so the last loaded article with this
                // id is shared.
                if (article.getId().equals(list.get(0))) {
                    articleBase = article;
                }
            }
            if (articleBase != null) {
                startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(articleBase.getShareTitle(), articleBase.getShareTitle() + "\n" + articleBase.getUrl() + "?utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3"), getString(R.string.share_other_text)));
            }
        } else if (list.size() > 1) {
            // Several selections are shared as one text that starts with the app title, followed
            // by each selected article in mArticles order rather than tap order, separated by
            // blank lines.
            String shareTitle = getString(R.string.main_app_title) + "\n\n";
            for (ArticleBase article : mArticles) {
                if (list.contains(article.getId())) {
                    shareTitle += article.getShareTitle() + "\n" + article.getUrl() + "?utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3\n\n";
                }
            }
            startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(getString(R.string.main_app_title), shareTitle), getString(R.string.share_other_text)));
        }

        // Captured before the selection is cleared so the stat reports how many articles were
        // selected; it is 0 when share is reached with nothing selected.
        int numberOfSharedArticles = list.size();
        // Select mode always ends after a share, whether or not a chooser was started.
        mIsSelectMode = false;
        mListOfArticles.clear();
        mAdapter.notifyDataSetChanged();
        if (getView() != null) {
            getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            handleBottomBarVisibility();
        }

        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("number", numberOfSharedArticles);
        extraParams.put("location", "favoriteView");
        StatsManager.handleStat(getActivity(), 90040, extraParams);
    }

    private void hideKeyboard() {
        // Does nothing until the search row has created the field, because the window token comes
        // from that field.
        if (mSentenceEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSentenceEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private long getLastDate(ArticleBase base) {
        // Start of day of the favourite timestamp set in onLoadFinished, with 0 as the second
        // argument; equal values put articles under the same day header.
        return UtilsBase.getTimeMillisOfStartDay(base.getUpdateTimestamp(), 0);
    }

    /**
     * Returns the ids the reader can page through, taken only from article rows currently in
     * mItems, so a search narrows them. With fewer than 50 ids all are returned. Otherwise a
     * window around the opened article is used: with 60 ids and the article at index 40, start is
     * 15 and end is 59, giving 45 ids.
     */
    private String[] getArticlesToOpen(String currentArticleId) {
        List<String> articles = new ArrayList<>();
        int position = -1;
        for (FavouriteAdapterItem adapterItem : mItems) {
            if (adapterItem.article != null) {
                articles.add(adapterItem.article.getId());

                // Records only the first occurrence of the opened id; position stays -1 when the
                // id is absent or null.
                if (position == -1 && currentArticleId != null && currentArticleId.equals(adapterItem.article.getId())) {
                    position = articles.size() - 1;
                }
            }
        }

        if (articles.size() < MAX_ARTICLES_TO_OPEN_LEFT_RIGHT * 2) {
            return articles.toArray(new String[articles.size()]);
        } else {
            // When the opened article is not found, the window is indices 0 to 25, that is 26 ids.
            int start = 0;
            int end = MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
            if (position != -1) {
                // The start only moves past 0 when the position is above 25; at index 10 the start
                // is 0 and the end 35, giving 36 ids.
                start = position > MAX_ARTICLES_TO_OPEN_LEFT_RIGHT ? position - MAX_ARTICLES_TO_OPEN_LEFT_RIGHT : 0;
                end = position + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT >= articles.size() ? articles.size() - 1 : position + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
            }
            // end is inclusive, hence the plus one.
            String[] result = new String[end - start + 1];
            for (int i = 0; i < result.length; i++) {
                result[i] = articles.get(i + start);
            }
            return result;
        }
    }

    /**
     * Fills one article card. Cards are recycled, so every optional view is first reset and then
     * shown only when this article needs it; several views are checked for null because the phone
     * and tablet layouts hold different sets of views.
     */
    private void proceedWithArticle(final View view, final ArticleBase article, boolean showSeparator) {
        if (view != null && article != null) {
            // Appends the premium marker to the title only when the article is premium and the
            // home page may show premium articles.
            CharSequence title = new SpannableString(Html.fromHtml(article.getTitle() + (article.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM ? CommonsBase.CHAR_FENBELIX_PREMIUM : "")));
            // A hotel review is appended after a non-breaking space, a note symbol and another
            // non-breaking space, all styled semibold, in the medium text size and the review
            // colour.
            if (!TextUtils.isEmpty(article.getHotelReview())) {
                String noteText = "\u00A0\u266A\u00A0" + article.getHotelReview();
                SpannableStringBuilder difference = new SpannableStringBuilder(noteText);
                difference.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold)), 0, noteText.length(), 0);
                difference.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, noteText.length(), 0);
                difference.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hp_hotel_review)), 0, noteText.length(), 0);
                title = TextUtils.concat(title, difference);
            }
            ((TextView) view.findViewById(R.id.title)).setText(title);
            String imageUrl = article.getFavouriteImage();
            if (view.findViewById(R.id.image) != null) {
                // Both image views start hidden; the whole image area is hidden when there is no
                // favourite image URL.
                view.findViewById(R.id.image).setVisibility(View.GONE);
                if (view.findViewById(R.id.image_recipe) != null) {
                    view.findViewById(R.id.image_recipe).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    if (view.findViewById(R.id.image_layout) != null) {
                        view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    // Recipe articles use the recipe image view when the layout has one, otherwise
                    // the standard image view.
                    if (view.findViewById(R.id.image_recipe) != null && article.getInternalType() == ArticleInternalType.RECIPE) {
                        imageView = (ImageView) view.findViewById(R.id.image_recipe);
                    }
                    // The measured view size is used to request an image URL sized for that view.
                    Size size = UtilsBase.getImageViewSize(imageView);

                    imageView.setVisibility(View.VISIBLE);

                    imageUrl = UtilsBase.buildImageUrl(imageUrl, size.getWidth(), size.getHeight(), true, false);
                    UtilsBase.setImage(imageView, imageUrl, true);
                } else {
                    if (view.findViewById(R.id.image_layout) != null) {
                        view.findViewById(R.id.image_layout).setVisibility(View.GONE);
                    }
                }
            }

            // The hot label and the reading time both start hidden, and at most one of them is
            // shown.
            view.findViewById(R.id.hot).setVisibility(View.GONE);
            if (view.findViewById(R.id.reading_time_layout) != null) {
                view.findViewById(R.id.reading_time_layout).setVisibility(View.GONE);
            }

            boolean hot = false;
            long now = System.currentTimeMillis();
            // Minutes since creation. Under 60 the label shows the count, so 45 minutes ago gives
            // the super hot text with 45; from 60 to 119 a generic hot text is used; a negative
            // value from a future timestamp shows neither.
            long diff = TimeUnit.MILLISECONDS.toMinutes(now - article.getCreatedTimestamp());
            if (diff >= 0 && diff < 120) {
                view.findViewById(R.id.hot).setVisibility(View.VISIBLE);
                if (diff < 60) {
                    ((TextView) view.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time, diff));
                } else {
                    ((TextView) view.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
                }

                hot = true;
            }

            // Reading time is shown only for articles that are not hot, when the layout has that
            // view and the text is non-empty.
            if (!hot && view.findViewById(R.id.reading_time_layout) != null) {
                String reading = article.getReadingTimeText();
                if (!TextUtils.isEmpty(reading)) {
                    view.findViewById(R.id.reading_time_layout).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.reading_time)).setText(getString(R.string.article_reading_time, reading));
                }
            }

            boolean videoOfDay = false;
            // The video badge needs both the view in the layout and an image URL; when shown it
            // suppresses the article type badge below.
            if (view.findViewById(R.id.hp_video_standard_layout) != null && !TextUtils.isEmpty(imageUrl)) {
                if (article.getInternalType() == ArticleInternalType.VIDEO) {
                    view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
                    videoOfDay = true;
                } else {
                    view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
                }
            }

            // The type badge needs an internal type whose graphic id is not -1, and no video
            // badge.
            if (article.getInternalType() != null && article.getInternalType().getGfxId() != -1 && !videoOfDay) {
                view.findViewById(R.id.article_type_layout).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.article_type_gfx)).setImageResource(article.getInternalType().getGfxId());
                ((TextView) view.findViewById(R.id.article_type_title)).setText(article.getInternalType().getStringId());
            } else {
                view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
            }

            // showSeparator is false for the first card right after a day header.
            view.findViewById(R.id.separator).setVisibility(showSeparator ? View.VISIBLE : View.GONE);

            // The listener is replaced on every bind, so it always refers to the article now bound
            // to this view. In select mode a tap toggles the checkbox and the id in
            // mListOfArticles; otherwise it opens the article.
            view.findViewById(R.id.clickable).setOnClickListener(v -> {
                if (mIsSelectMode) {
                    View imageView = view.findViewById(R.id.checkbox);
                    imageView.setSelected(!imageView.isSelected());
                    view.findViewById(R.id.layout_margin).setSelected(imageView.isSelected());
                    if (imageView.isSelected()) {
                        // The checkbox state was set from mListOfArticles at bind, so toggling
                        // keeps the id list and the checkbox in step.
                        mListOfArticles.add(article.getId());
                    } else {
                        mListOfArticles.remove(article.getId());
                    }

                    Map<String, Object> extraParams = new HashMap<>();
                    extraParams.put("location", "favoriteView");
                    StatsManager.handleStat(getActivity(), imageView.isSelected() ? 90032 : 90033, extraParams);
                    handleBottomBarVisibility();
                } else if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                    // FIG_DATA articles open in a web view with the noheader and tracking
                    // parameters; every other type is opened through the application interface
                    // with activity code 4.
                    if (article.getType() == ArticleType.FIG_DATA) {
                        BaseActivityHelper.openWebViewActivity(getActivity(), article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, null);
                    } else {
                        Map<String, Object> extraParams = new HashMap<>();
                        extraParams.put("category_id", 74092L);
                        extraParams.put("article_id", article.getId());
                        // Passes the id window computed from the current rows, so the reader can
                        // page to neighbouring favourites.
                        extraParams.put("articles", getArticlesToOpen(article.getId()));
                        extraParams.put("article_from", 0);
                        ((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 4, extraParams);
                    }
                }
            });

            // Share and favourite buttons are wired only when the layout has both of them.
            if (view.findViewById(R.id.favourite) != null && view.findViewById(R.id.share) != null) {
                view.findViewById(R.id.share).setOnClickListener(v -> {
                    Map<String, Object> extraParams = new HashMap<>();
                    extraParams.put("article_base", article);
                    extraParams.put("location", "HP");
                    StatsManager.handleStat(getActivity(), 9008, extraParams);
                    startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(article.getShareTitle(), article.getFullShareText(UtilsBase.getShareParams("share"))), getString(fr.fentefen.articledetails.R.string.share_other_text)));
                });

                // Every row here is a favourite, so the button is shown already selected, and a
                // tap removes just this article and shows the singular removal snack.
                if (!ArticleDetailsUtils.shouldShowFavouriteLoginWall() && !CommonsBase.IS_CUISINE_BUILD) {
                    view.findViewById(R.id.favourite).setSelected(true);
                    view.findViewById(R.id.favourite).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.favourite).setOnClickListener(v -> {
                        Map<String, Object> extraParams = new HashMap<>();
                        extraParams.put("article_base", article);
                        extraParams.put("is_subsribe", false);
                        extraParams.put("location", "HP");
                        StatsManager.handleStat(getActivity(), 9009, extraParams);
                        showSnackMessage(getString(R.string.two_bookmarks_removed_one));
                        ArticleDatabaseService.requestRemoveFavourites(getActivity(), Collections.singletonList(article.getId()));
                    });
                } else {
                    view.findViewById(R.id.favourite).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The message is parsed as HTML, anchored to the main view and shown for the shared bookmark
     * snack duration; it is skipped when the view is gone.
     */
    private void showSnackMessage(String message) {
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.main_view), Html.fromHtml(message), ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME);
            UtilsBase.formatSnackBar(snackbar.getView());

            snackbar.show();
        }
    }

    /**
     * Draws mItems by position. Every notification rebinds from the current mItems, so the list
     * must only change through formatArticles followed by notifyDataSetChanged.
     */
    private class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {
        @NonNull
        @Override
        public FavouritesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = null;
            if (viewType == TYPE_ARTICLE) {
                // Article cards use the tablet layout when the tablet flag is set.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(CommonsBase.sIsTabletVersion ? R.layout.card_two_bookmarks_tablet : R.layout.card_two_bookmarks, viewGroup, false);
            } else if (viewType == TYPE_SPACE_IN_END) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_two_bookmarks_end_empty, viewGroup, false);
            } else if (viewType == TYPE_LOGIN) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_bookmark_login, viewGroup, false);
                ((TextView) view.findViewById(R.id.bookmark_login_info)).setText(CommonsBase.sConfiguration.getFavoriteBannerText());
                ((TextView) view.findViewById(R.id.bookmark_login_connect)).setText(Html.fromHtml(getString(R.string.hp_bookmarks_login)));
                // Both login buttons send a stat and open the login web view, with codes 6 and 5
                // respectively and 13 as the origin.
                view.findViewById(R.id.bookmark_login_connect).setOnClickListener(v -> {
                    Map<String, Object> extraParams = new HashMap<>();
                    extraParams.put("login_from", 13);
                    StatsManager.handleStat(getFragment().getActivity(), 53, extraParams);
                    BaseActivityHelper.openLoginWebViewActivity(getFragment().getActivity(), 6, 13);
                });
                view.findViewById(R.id.bookmark_login_create_account).setOnClickListener(v -> {
                    Map<String, Object> extraParams = new HashMap<>();
                    extraParams.put("login_from", 13);
                    StatsManager.handleStat(getFragment().getActivity(), 54, extraParams);
                    BaseActivityHelper.openLoginWebViewActivity(getFragment().getActivity(), 5, 13);
                });
            } else if (viewType == TYPE_SEARCH) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_two_bookmarks_search, viewGroup, false);
                view.findViewById(R.id.favourites_close).setOnClickListener(SingleFavouriteFragment.this::onClick);
                // Creating the search row is what gives the fragment its search field reference.
                mSentenceEditText = view.findViewById(R.id.search_edit_text);
                // Every text change sends a query stat when the text is non-empty, asks for focus
                // to be restored, and rebuilds the rows with the new filter.
                mSentenceEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (mSentenceEditText != null) {
                            String textEntered = mSentenceEditText.getText().toString();
                            if (!TextUtils.isEmpty(textEntered)) {
                                Map<String, Object> extraParams = new HashMap<>();
                                extraParams.put("location", "favoriteView");
                                extraParams.put("query", textEntered);
                                StatsManager.handleStat(getActivity(), 90041, extraParams);
                            }
                            mRequestFocus = true;
                        }
                        // Rebuilds even when the field reference is null, so the list reverts to
                        // the unfiltered rows.
                        formatArticles();
                    }
                });
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_two_bookmarks_date, viewGroup, false);
            }
            return new ViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type of a row is its cardType.
            return mItems.get(position).cardType;
        }

        @Override
        public void onBindViewHolder(@NonNull FavouritesAdapter.ViewHolder viewHolder, int i) {
            View view = viewHolder.itemView;
            FavouriteAdapterItem item = mItems.get(i);
            // Reset because a recycled view may have been hidden.
            view.setVisibility(View.VISIBLE);

            int type = getItemViewType(i);
            if (type == TYPE_SEARCH) {
                if (mSentenceEditText != null) {
                    view.findViewById(R.id.favourites_close).setVisibility(mSentenceEditText.getText().toString().length() != 0 ? View.VISIBLE : View.GONE);
                    // Consumes the flag, so focus is requested once per text change.
                    if (mRequestFocus) {
                        mRequestFocus = false;
                        mSentenceEditText.requestFocus();
                    }
                }
            } else if (getItemViewType(i) == TYPE_DATE) {
                ((TextView) view.findViewById(R.id.date)).setText(item.date);
            } else if (getItemViewType(i) == TYPE_ARTICLE) {
                ArticleBase article = item.article;

                // The i <= 0 check avoids reading position -1 before the lookup of the previous
                // row.
                boolean showSeparator = i <= 0 || getItemViewType(i - 1) != TYPE_DATE;
                // Both selected states are recomputed from mListOfArticles on every bind, because
                // a reused holder may still carry another article's selection.
                if (mIsSelectMode) {
                    view.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.checkbox).setSelected(mListOfArticles.contains(article.getId()));
                    view.findViewById(R.id.layout_margin).setSelected(mListOfArticles.contains(article.getId()));
                } else {
                    view.findViewById(R.id.checkbox).setVisibility(View.GONE);
                    view.findViewById(R.id.layout_margin).setSelected(false);
                }
                view.findViewById(R.id.checkbox).setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
                SingleFavouriteFragment.this.proceedWithArticle(view, article, showSeparator);
            } else if (getItemViewType(i) == TYPE_LOGIN) {
                // The login card gets the extra select-mode width as its right margin, and 0
                // otherwise.
                int rightMargin = 0;
                if (mIsSelectMode) {
                    rightMargin = getAdditionalSpaceInSelectMode();
                }

                ((ViewGroup.MarginLayoutParams) view.findViewById(R.id.bookmark_login_main_view).getLayoutParams()).rightMargin = rightMargin;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Holds no cached views; binding looks them up on itemView each time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Gives the click lambdas created in onCreateViewHolder access to the outer fragment's
         * activity.
         */
        private SingleFavouriteFragment getFragment() {
            return SingleFavouriteFragment.this;
        }
    }

    /**
     * One row of mItems; date is set only for day header rows and article only for article rows,
     * and both are null for the other types.
     */
    private class FavouriteAdapterItem {
        public String date;
        public ArticleBase article;
        public int cardType;

        public FavouriteAdapterItem(int type, ArticleBase article, String date) {
            this.date = date;
            this.article = article;
            this.cardType = type;
        }
    }
}
