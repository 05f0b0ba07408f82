/*
 * Shows the user's favourite articles in two tabs, a saved list and a read-later list, with a
 * search box, day headers and a multi-select mode for sharing, moving or removing entries. A
 * CursorLoader reads favourited rows, onLoadFinished decodes them and splits them by membership in
 * the read-later saved category, and formatArticles flattens the current tab into mItems, which
 * FavouritesAdapter renders by item class. Tab changes, search text and loader results all funnel
 * into formatArticles, which then resyncs the empty-state, select/cancel and bottom-bar
 * visibility. Selected ids live in mListOfArticles across both tabs and are filtered per tab
 * before any action runs.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;
import fr.fentefen.lefigarov3.data.model.helper.FavouriteComparator;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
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
 * Acts as its own loader callback and click listener, so every button wired in onCreateView and
 * the search row's close button route through the single onClick switch below.
 */
public class TwoBookmarksFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Columns requested by the loader; onLoadFinished reads exactly these two keys from each row's
     * hashtable.
     */
    public static final String[] PROJECTION = new String[] {"article_base", "favourite_timestamp"};

    /**
     * Formats a start-of-day timestamp as a full French date header (weekday, day, month name,
     * year); formatDate swaps in a "today" label for the current day.
     */
    private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("EEEE d MMMM yyyy", Locale.FRANCE);

    /**
     * Search text shorter than this is ignored by formatArticles, so typing "ab" still lists every
     * article while "abc" starts filtering.
     */
    private static final int SEARCH_MINIMAL_CHARACTERS = 3;
    /**
     * Half-width of the id window passed to the article pager; lists of fewer than twice this many
     * articles are passed whole.
     */
    private static final int MAX_ARTICLES_TO_OPEN_LEFT_RIGHT = 25;

    private FavouritesAdapter mAdapter;

    /**
     * Flattened rows for the adapter: an empty String at index 0 stands for the search field,
     * other Strings are date headers, ArticleBase entries are cards and a trailing Bundle is the
     * end spacer; getItemViewType tells them apart by class.
     */
    private List<Object> mItems = new ArrayList<>();
    /**
     * Every favourite loaded from the database, before the tab split; also used to look up
     * ArticleBase objects by id when sharing or removing.
     */
    private List<ArticleBase> mArticles = new ArrayList<>();

    /**
     * Favourites not listed in the read-later category, already in FavouriteComparator order.
     */
    private List<ArticleBase> mSavedArticles = new ArrayList<>();
    /**
     * Favourites whose id is listed in the read-later category; filled only when that category
     * exists.
     */
    private List<ArticleBase> mReadLaterArticles = new ArrayList<>();

    /**
     * While true, cards show a checkbox and taps toggle selection instead of opening the article.
     */
    private boolean mIsSelectMode = false;
    /**
     * Ids of checked articles; switching tabs does not clear it, so it can hold ids from both tabs
     * at once.
     */
    private List<String> mListOfArticles = new ArrayList<>();

    /**
     * Created by the adapter's search row, so it stays null until that row is first inflated;
     * every use is guarded for that.
     */
    private EditText mSentenceEditText;

    /**
     * Read-later category fetched on each load; null means nothing is treated as read-later and
     * everything falls into the saved tab.
     */
    private SavedCategory mSavedCategory = null;
    /**
     * Which tab is shown: true for saved, false for read later. Set from arguments or saved state,
     * then by tab clicks.
     */
    private boolean mIsSavedTabMode = true;

    /**
     * Stores the initial tab under the same key that saveState writes, so populateArguments and
     * restoreState can share one reader.
     */
    public static TwoBookmarksFragment newInstance(boolean isSavedMode) {
        TwoBookmarksFragment fragment = new TwoBookmarksFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_saved_mode", isSavedMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity's inflater; the returned view is used as-is without
        // attaching to the container.
        View mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_two_bookmarks, container, false);

        // Select and cancel swap visibility with each other; both enter or leave selection mode in
        // onClick.
        mainView.findViewById(R.id.select).setOnClickListener(this);
        mainView.findViewById(R.id.cancel).setOnClickListener(this);
        // Tapping the dim overlay of the remove confirmation behaves like its cancel button, and
        // the same holds for the move overlay below.
        mainView.findViewById(R.id.two_bookmarks_remove_layout).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_remove_cancel).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_remove_ok).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_move_layout).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_move_cancel).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_move_ok).setOnClickListener(this);

        // Bottom-bar actions; each first narrows mListOfArticles to the current tab before acting.
        mainView.findViewById(R.id.two_bookmarks_share).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_move).setOnClickListener(this);
        mainView.findViewById(R.id.two_bookmarks_remove).setOnClickListener(this);

        // Hides the keyboard before navigating back so it does not linger over the previous
        // screen.
        mainView.findViewById(R.id.back).setOnClickListener(view -> {
            hideKeyboard();

            getActivity().onBackPressed();
        });

        TabLayout videosTabLayout = mainView.findViewById(R.id.tab);
        // Rebuilds both tabs from scratch; the tab order matters because onTabSelected decides the
        // mode by comparing against the first tab object.
        videosTabLayout.removeAllTabs();
        TabLayout.Tab itemPregnancy = videosTabLayout.newTab();
        itemPregnancy.setText(R.string.two_bookmarks_saved);
        videosTabLayout.addTab(itemPregnancy);
        TabLayout.Tab itemChildren = videosTabLayout.newTab();
        itemChildren.setText(R.string.two_bookmarks_read_later);
        videosTabLayout.addTab(itemChildren);

        // Preselects the read-later tab before the listener is attached, so restoring this state
        // neither reports a stat nor triggers an early formatArticles.
        if (!mIsSavedTabMode) {
            videosTabLayout.selectTab(itemChildren);
        }

        videosTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Identity check against the first tab: any other selected tab means read-later
                // mode.
                mIsSavedTabMode = (tab == itemPregnancy);

                Map<String, Object> params = new HashMap<>();
                if (mIsSavedTabMode) {
                    params.put("location", "savedArticles");
                } else {
                    params.put("location", "toBeRead");
                }
                StatsManager.handleStat(getActivity(), 90031, params);

                // Rebuilds mItems from the other tab's list; the selection list is kept, and
                // actions later filter it per tab.
                formatArticles();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The last characters of this string are expected to include a placeholder that the image
        // span replaces with the favourite icon.
        String mainWording = getString(R.string.favourites_no_articles_info);

        Spannable spannable = new SpannableStringBuilder(mainWording);
        // Span covers one character, starting three from the end: for a 40-character string, index
        // 37 up to 38, which the drawable draws over.
        spannable.setSpan(new ImageSpan(getActivity(), R.drawable.article_new_favourite_off), mainWording.length() - 3, mainWording.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) mainView.findViewById(R.id.favourites_no_articles_info)).setText(spannable, TextView.BufferType.SPANNABLE);

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses getView, so this setup needs onCreateView to have returned its view first.
        RecyclerView recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before initLoader, because onLoadFinished ends in formatArticles,
        // which notifies mAdapter.
        recyclerView.setAdapter(mAdapter = new FavouritesAdapter());

        // Called before the search row exists on first creation, so it does nothing then; it
        // matters when the fragment's views are rebuilt.
        hideKeyboard();

        // Uses the fixed id from getLoaderId; onCreateLoader and onLoadFinished only act when the
        // id matches it.
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    @Override
    public void onClick(View view) {
        int clickedId = view.getId();

        // Every branch touches the fragment's views, so clicks arriving after the view is
        // destroyed are dropped.
        if (getView() != null) {
            if (clickedId == R.id.select) {
                mIsSelectMode = true;
                // Rebinding makes every card show its checkbox.
                mAdapter.notifyDataSetChanged();
                getView().findViewById(R.id.select).setVisibility(View.GONE);
                getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                // Widens the list beyond the screen by the item padding plus the checkbox size;
                // onConfigurationChanged reapplies this because the screen width changes on
                // rotation.
                getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase.getScreenWidth(getActivity()) + getResources().getDimensionPixelSize(R.dimen.default_items_padding) + getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
            } else if (clickedId == R.id.cancel) {
                mIsSelectMode = false;
                // Leaving selection mode discards every checked id, including ids checked in the
                // other tab.
                mListOfArticles.clear();
                mAdapter.notifyDataSetChanged();
                getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                Map<String, Object> params = new HashMap<>();
                if (mIsSavedTabMode) {
                    params.put("location", "savedArticles");
                } else {
                    params.put("location", "toBeRead");
                }
                StatsManager.handleStat(getActivity(), 90034, params);

                // Refreshes select/cancel visibility from the item count, then hides the bottom
                // bar now that selection mode is off.
                handleOtherVisibility();
                handleBottomBarVisibility();
            } else if (clickedId == R.id.favourites_close) {
                if (mSentenceEditText != null) {
                    mSentenceEditText.getText().clear();
                }

                hideKeyboard();
            } else if (clickedId == R.id.two_bookmarks_move_layout || clickedId == R.id.two_bookmarks_move_cancel) {
                getView().findViewById(R.id.two_bookmarks_move_layout).setVisibility(View.GONE);

                Map<String, Object> params = new HashMap<>();
                if (mIsSavedTabMode) {
                    params.put("location", "savedArticles");
                } else {
                    params.put("location", "toBeRead");
                }
                StatsManager.handleStat(getActivity(), 90038, params);
            } else if (clickedId == R.id.two_bookmarks_remove_layout || clickedId == R.id.two_bookmarks_remove_cancel) {
                getView().findViewById(R.id.two_bookmarks_remove_layout).setVisibility(View.GONE);

                Map<String, Object> params = new HashMap<>();
                if (mIsSavedTabMode) {
                    params.put("location", "savedArticles");
                } else {
                    params.put("location", "toBeRead");
                }
                StatsManager.handleStat(getActivity(), 90036, params);
            } else if (clickedId == R.id.two_bookmarks_move_ok) {
                mIsSelectMode = false;
                // Only ids belonging to the visible tab are moved, even if others are still
                // checked in the other tab.
                List<String> selectedArticles = getListOfSelectedArticlesFromCurrentTab();
                if (selectedArticles.size() > 0) {
                    if (mIsSavedTabMode) {
                        // From the saved tab, articles are put into the read-later category; from
                        // the read-later tab, they are saved with a null category, which moves
                        // them back to saved.
                        ArticleDatabaseService.requestSaveArticles(getActivity(), selectedArticles, ArticleCommons.READ_LATER_SAVED_CATEGORY);
                        // Singular or plural message based on how many ids were acted on, not on
                        // how many were checked overall.
                        if (selectedArticles.size() == 1) {
                            showSnackMessage(getString(R.string.two_bookmarks_moved_to_read_later_one));
                        } else {
                            showSnackMessage(getString(R.string.two_bookmarks_moved_to_read_later_many));
                        }
                    } else {
                        ArticleDatabaseService.requestSaveArticles(getActivity(), selectedArticles, null);
                        if (selectedArticles.size() == 1) {
                            showSnackMessage(getString(R.string.two_bookmarks_moved_to_saved_one));
                        } else {
                            showSnackMessage(getString(R.string.two_bookmarks_moved_to_saved_many));
                        }
                    }

                    // Only the selection is cleared here; the list itself is rebuilt when fresh
                    // data reaches onLoadFinished.
                    mListOfArticles.clear();
                } else {
                    mListOfArticles.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // Checked again because the snack-message branch above may run across a detached
                // view; also restores the normal list width.
                if (getView() != null) {
                    getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                    getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    getView().findViewById(R.id.two_bookmarks_move_layout).setVisibility(View.GONE);
                }

                Map<String, Object> params = new HashMap<>();
                if (mIsSavedTabMode) {
                    params.put("location", "savedArticles");
                } else {
                    params.put("location", "toBeRead");
                }
                StatsManager.handleStat(getActivity(), 90039, params);

                // Bottom-bar visibility is not recomputed here, unlike the cancel branch.
                handleOtherVisibility();
            } else if (clickedId == R.id.two_bookmarks_remove_ok) {
                mIsSelectMode = false;
                List<String> selectedArticles = getListOfSelectedArticlesFromCurrentTab();
                if (selectedArticles.size() > 0) {
                    // Reports one stat per removed article by walking mArticles and matching ids,
                    // so each stat carries the full ArticleBase and the tab location.
                    for (ArticleBase articleToBeRemoved : mArticles) {
                        if (selectedArticles.contains(articleToBeRemoved.getId())) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("article_base", articleToBeRemoved);
                            params.put("is_subsribe", false);
                            if (mIsSavedTabMode) {
                                params.put("location", "savedArticles");
                            } else {
                                params.put("location", "toBeRead");
                            }
                            StatsManager.handleStat(getActivity(), 9009, params);
                        }
                    }

                    // Database removal is requested in one call for all ids after the per-article
                    // stats.
                    ArticleDatabaseService.requestRemoveFavourites(getActivity(), selectedArticles);
                    if (selectedArticles.size() == 1) {
                        showSnackMessage(getString(R.string.two_bookmarks_removed_one));
                    } else {
                        showSnackMessage(getString(R.string.two_bookmarks_removed_many));
                    }

                    mListOfArticles.clear();
                } else {
                    mListOfArticles.clear();
                    mAdapter.notifyDataSetChanged();
                }

                if (getView() != null) {
                    getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                    getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    getView().findViewById(R.id.two_bookmarks_remove_layout).setVisibility(View.GONE);
                }

                handleOtherVisibility();
            } else if (clickedId == R.id.two_bookmarks_share) {
                handleShare();
            } else if (clickedId == R.id.two_bookmarks_move) {
                handleMove();
            } else if (clickedId == R.id.two_bookmarks_remove) {
                handleRemove();
            }
        }
    }

    /**
     * Opens the remove confirmation only when at least one article of the current tab is checked;
     * with none, the tap does nothing.
     */
    private void handleRemove() {
        List<String> selectedArticles = getListOfSelectedArticlesFromCurrentTab();
        if (selectedArticles.size() > 0) {
            getView().findViewById(R.id.two_bookmarks_remove_layout).setVisibility(View.VISIBLE);

            Map<String, Object> params = new HashMap<>();
            if (mIsSavedTabMode) {
                params.put("location", "savedArticles");
            } else {
                params.put("location", "toBeRead");
            }
            StatsManager.handleStat(getActivity(), 90035, params);
        }
    }

    /**
     * Same gate as handleRemove, plus it sets the confirmation text to the direction of the move:
     * to read later from the saved tab, to saved otherwise.
     */
    private void handleMove() {
        List<String> selectedArticles = getListOfSelectedArticlesFromCurrentTab();
        if (selectedArticles.size() > 0 && getView() != null) {
            getView().findViewById(R.id.two_bookmarks_move_layout).setVisibility(View.VISIBLE);

            ((TextView) getView().findViewById(R.id.two_bookmarks_move_info)).setText(mIsSavedTabMode ? R.string.two_bookmarks_move_to_read_later_info : R.string.two_bookmarks_move_to_saved_info);

            Map<String, Object> params = new HashMap<>();
            if (mIsSavedTabMode) {
                params.put("location", "savedArticles");
            } else {
                params.put("location", "toBeRead");
            }
            StatsManager.handleStat(getActivity(), 90037, params);
        }
    }

    /**
     * With one id, shares that article's title and URL; with several, shares one text built from
     * the app title followed by each article's title and URL. Selection mode then ends in every
     * case.
     */
    private void handleShare() {
        List<String> selectedArticles = getListOfSelectedArticlesFromCurrentTab();
        if (selectedArticles.size() == 1) {
            ArticleBase articleToShare = null;
            // Linear search over mArticles; if the same id appeared twice the last match would be
            // kept.
            for (ArticleBase articleTested : mArticles) {
                if (articleTested.getId().equals(selectedArticles.get(0))) {
                    articleToShare = articleTested;
                }
            }
            if (articleToShare != null) {
                // Appends a fixed tracking query string to the article URL and lets the system
                // chooser pick the target app.
                startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(articleToShare.getShareTitle(), articleToShare.getShareTitle() + "\n" + articleToShare.getUrl() + "?utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3"), getString(R.string.share_other_text)));
            }
        } else if (selectedArticles.size() > 1) {
            // Articles appear in mArticles order, not in the order they were checked; each entry
            // ends with a blank line.
            String shareBody = getString(R.string.main_app_title) + "\n\n";
            for (ArticleBase articleTested : mArticles) {
                if (selectedArticles.contains(articleTested.getId())) {
                    shareBody += articleTested.getShareTitle() + "\n" + articleTested.getUrl() + "?utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3\n\n";
                }
            }
            startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(getString(R.string.main_app_title), shareBody), getString(R.string.share_other_text)));
        }

        // Runs even when nothing was selected, so a tap with no selection still leaves selection
        // mode and reports a count of zero.
        mIsSelectMode = false;
        mListOfArticles.clear();
        mAdapter.notifyDataSetChanged();
        if (getView() != null) {
            getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            getView().findViewById(R.id.recycler).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        Map<String, Object> params = new HashMap<>();
        if (mIsSavedTabMode) {
            params.put("location", "savedArticles");
        } else {
            params.put("location", "toBeRead");
        }
        // Number of ids shared from the current tab: 0, 1 or more.
        params.put("number", selectedArticles.size());
        StatsManager.handleStat(getActivity(), 90040, params);

        handleBottomBarVisibility();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tablet margins depend on the new screen size, so they are recomputed on every
        // configuration change.
        handleDimensions();

        // The widened list width was computed from the old screen width, so selection mode
        // recomputes it.
        if (mIsSelectMode) {
            getView().findViewById(R.id.recycler).getLayoutParams().width = UtilsBase.getScreenWidth(getActivity()) + getResources().getDimensionPixelSize(R.dimen.default_items_padding) + getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        if (id == getLoaderId()) {
            // Selects rows with a positive favourite timestamp, that is favourited articles,
            // newest access first; onLoadFinished re-sorts them with FavouriteComparator anyway.
            loader = new CursorLoader(
                getActivity(),
                ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(),
                PROJECTION,
                "favourite_timestamp > ?",
                new String[]{String.valueOf(0)},
                "last_access_timestamp DESC"
            );
        }

        // Null for any other id, which never happens here since only getLoaderId is used.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Ignores closed cursors and other loader ids; in those cases the displayed list is left
        // untouched.
        if (loader.getId() == getLoaderId() && data != null && !data.isClosed()) {
            // Rebuilt from scratch on every delivery, so database changes replace rather than add.
            mArticles.clear();

            if (data.moveToFirst()) {
                while (!data.isAfterLast()) {
                    // Each row becomes a column-name-to-string map, so both projected columns are
                    // read as text.
                    Hashtable<String, String> articleDatabaseRaw = UtilsLowerBase.getHashtable(data);
                    // Rows without the serialized article JSON are skipped instead of producing an
                    // empty entry.
                    if (!TextUtils.isEmpty(articleDatabaseRaw.get("article_base"))) {
                        ArticleBase articleBase = CommonsLowerBase.sGson.fromJson(articleDatabaseRaw.get("article_base"), ArticleBase.class);

                        if (!TextUtils.isEmpty(articleDatabaseRaw.get("favourite_timestamp"))) {
                            // The favourite time drives day grouping; when it is missing, the
                            // creation time is used so getLastDate still has a value.
                            articleBase.setUpdateTimestamp(Long.parseLong(articleDatabaseRaw.get("favourite_timestamp")));
                        } else {
                            articleBase.setUpdateTimestamp(articleBase.getCreatedTimestamp());
                        }

                        // With this flag on, recipes are left out of this screen; with it off,
                        // every decoded article is kept.
                        if (ArticleCommons.RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM) {
                            if (articleBase.getRecipe() == null) {
                                mArticles.add(articleBase);
                            }
                        } else {
                            mArticles.add(articleBase);
                        }
                    }

                    data.moveToNext();
                }
            }

            Collections.sort(mArticles, new FavouriteComparator());

            mSavedArticles.clear();
            mReadLaterArticles.clear();

            // Fetched on each load so the tab split reflects the current read-later membership.
            mSavedCategory = ArticleDirectDatabase.getSavedCategory(getActivity(), ArticleCommons.READ_LATER_SAVED_CATEGORY);
            if (mSavedCategory != null) {
                for (ArticleBase article : mArticles) {
                    // Membership test on the category's id list; an article is never put in both
                    // tabs.
                    if (mSavedCategory.getArticles().contains(article.getId())) {
                        mReadLaterArticles.add(article);
                    } else {
                        mSavedArticles.add(article);
                    }
                }
            } else {
                mSavedArticles.addAll(mArticles);
            }

            // Shows the freshly split data for whichever tab is active.
            formatArticles();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Builds mItems for the current tab: the search placeholder, then for each article kept by the
     * search filter a date header whenever its day differs from the previous kept article's day,
     * then the article, and finally a spacer if anything was kept.
     */
    private void formatArticles() {
        String search = "";
        if (mSentenceEditText != null) {
            search = mSentenceEditText.getText().toString();
        }

        List<ArticleBase> lastTimeArticles = new ArrayList<>();
        if (mIsSavedTabMode) {
            // Copied so the tab lists are not mutated while building rows.
            lastTimeArticles.addAll(mSavedArticles);
        } else {
            lastTimeArticles.addAll(mReadLaterArticles);
        }

        mItems.clear();

        // The first item is the search field
        if (lastTimeArticles.size() > 0) {
            // The search row exists only when the tab has articles, so an empty tab yields zero
            // items and a tab with only non-matching articles yields exactly one.
            mItems.add("");
        }
        // Starts at 0 so the first kept article always gets a header.
        long previousDate = 0;
        boolean hasData = false;
        for (ArticleBase article : lastTimeArticles) {
            boolean hasToBeAdded = true;
            // Below three characters no filtering happens: "ab" keeps all, "abc" filters.
            if (TextUtils.isEmpty(search) || search.length() < SEARCH_MINIMAL_CHARACTERS) {
                // No filter
            } else {
                // Compares the HTML-stripped title case-insensitively, so a search for "abc"
                // matches a title "xABCy"; empty titles never match an active search.
                if (TextUtils.isEmpty(Html.fromHtml(article.getTitle()).toString()) || !Html.fromHtml(article.getTitle()).toString().toLowerCase().contains(search.toLowerCase())) {
                    hasToBeAdded = false;
                }
            }
            if (hasToBeAdded) {
                long articleDate = getLastDate(article);

                // Example: articles on Monday, Monday, Tuesday produce header Monday, article,
                // article, header Tuesday, article.
                if (previousDate != articleDate) {
                    mItems.add(formatDate(articleDate));
                    previousDate = articleDate;
                }

                mItems.add(article);

                hasData = true;
            }
        }

        // The end spacer is added only after at least one article, so a no-match result stays at
        // one item.
        if (hasData) {
            mItems.add(new Bundle());
        }

        // The close button sits in the search row; it is found only while that row is attached.
        if (getView() != null && getView().findViewById(R.id.favourites_close) != null) {
            getView().findViewById(R.id.favourites_close).setVisibility(search.length() == 0 ? View.GONE : View.VISIBLE);
        }

        // Visibility helpers read the freshly built mItems, so they run after it is filled and
        // before the adapter is notified.
        handleOtherVisibility();
        handleBottomBarVisibility();

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses between the "no favourites at all" and "no search results" wording by whether
     * anything loaded, then shows the no-match panel when mItems has at most the search row.
     */
    private void handleOtherVisibility() {
        if (getView() != null) {
            if (mArticles.size() == 0) {
                getView().findViewById(R.id.favourites_no_articles_info).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.two_bookmarks_no_articles_header);
            } else {
                getView().findViewById(R.id.favourites_no_articles_info).setVisibility(View.GONE);
                ((TextView) getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.two_bookmarks_no_articles_search_header);
            }
            // Zero items means an empty tab and one item means only the search field is left, so
            // both hide the select and cancel buttons.
            if (mItems.size() == 0 || mItems.size() == 1) {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.select).setVisibility(View.GONE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.GONE);
                // With data present, select and cancel mirror the current selection mode.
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

    /**
     * The bottom action bar appears only in selection mode with at least one checked id in the
     * current tab; checked ids in the other tab alone do not show it.
     */
    private void handleBottomBarVisibility() {
        if (getView() != null) {
            if (mIsSelectMode) {
                if (getListOfSelectedArticlesFromCurrentTab().size() > 0) {
                    getView().findViewById(R.id.two_bookmarks_bottom_layout).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.two_bookmarks_bottom_layout).setVisibility(View.GONE);
                }
            } else {
                getView().findViewById(R.id.two_bookmarks_bottom_layout).setVisibility(View.GONE);
            }
        }
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMarginByTag(getView());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Counts favourites for the stat below before updating the view counter.
        int numberOfArticles = ArticleDirectDatabase.getNumberOFavouriteArticles(getActivity());

        SharedPreferences sharedPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
        // Counter starts at 0 when absent, so the first visit reports 1; it grows by one on each
        // start.
        int views = sharedPref.getInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", 0) + 1;

        sharedPref.edit().putInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", views).apply();

        Map<String, Object> params = new HashMap<>();
        params.put("favourite_views", views);
        params.put("favourite_articles", numberOfArticles);
        StatsManager.handleStat(getActivity(), 21, params);

        handleDimensions();
    }

    /**
     * Needs the search field's window token, so it does nothing until the search row has been
     * created.
     */
    private void hideKeyboard() {
        if (mSentenceEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSentenceEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        hideKeyboard();
    }

    /**
     * Truncates the favourite time to the start of its day, giving the key formatArticles uses to
     * group articles under one header.
     */
    private long getLastDate(ArticleBase article) {
        return UtilsBase.getTimeMillisOfStartDay(article.getUpdateTimestamp(), 0);
    }

    private String formatDate(long dateToFormat) {
        String ret = DATE_FORMAT.format(dateToFormat);

        // Compares start-of-day values, so any article favourited today gets the "today" label
        // instead of a dated header.
        if (UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), 0) == dateToFormat) {
            ret = getString(R.string.two_bookmarks_today);
        }

        return ret;
    }

    @Override
    protected void populateArguments(Bundle bundle) {
        // Defaults to the saved tab when the flag is missing.
        mIsSavedTabMode = bundle.getBoolean("is_saved_mode", true);
    }

    // region TwoBookmarksFragment adapter
    private class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {

        /**
         * View type constants; their values only need to be distinct.
         */
        private static final int TYPE_NORMAL = 1;

        private static final int TYPE_SEARCH = 3;
        private static final int TYPE_DATE = 2;
        private static final int TYPE_SPACE_IN_END = 4;

        public FavouritesAdapter() {
        }

        @NonNull
        @Override
        public FavouritesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Cards use a tablet layout when the tablet flag is set; proceedWithArticle checks for
            // optional views, since layouts differ.
            if (viewType == TYPE_NORMAL) {
                int layoutId = R.layout.card_two_bookmarks;

                if (CommonsBase.sIsTabletVersion) {
                    layoutId = R.layout.card_two_bookmarks_tablet;
                }

                view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            } else if (viewType == TYPE_SPACE_IN_END) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_bookmarks_end_empty, parent, false);
            } else if (viewType == TYPE_SEARCH) {
                // The search row hands the fragment its EditText and close button, so the
                // fragment's filter and keyboard code depend on this row being inflated once.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_bookmarks_search, parent, false);

                view.findViewById(R.id.favourites_close).setOnClickListener(TwoBookmarksFragment.this);

                mSentenceEditText = view.findViewById(R.id.search_edit_text);

                mSentenceEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Reports only non-empty queries, then rebuilds the list on every change,
                        // including deletions.
                        if (mSentenceEditText != null) {
                            String search = mSentenceEditText.getText().toString();
                            if (!TextUtils.isEmpty(search)) {
                                Map<String, Object> params = new HashMap<>();
                                if (mIsSavedTabMode) {
                                    params.put("location", "savedArticles");
                                } else {
                                    params.put("location", "toBeRead");
                                }
                                params.put("query", search);
                                StatsManager.handleStat(getActivity(), 90041, params);
                            }
                        }

                        // A change can remove the search row from mItems only when the tab is
                        // empty, so the field normally survives the rebuild.
                        formatArticles();
                    }
                });
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_bookmarks_date, parent, false);
            }

            return new FavouritesAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FavouritesAdapter.ViewHolder holder, final int position) {
            View view = holder.itemView;
            Object item = mItems.get(position);

            // Reset because recycled views may have been hidden elsewhere.
            view.setVisibility(View.VISIBLE);

            if (getItemViewType(position) == TYPE_SEARCH) {
                // Assumes the search row exists at position 0 once bound, which holds because the
                // same row supplies mSentenceEditText.
                view.findViewById(R.id.favourites_close).setVisibility(mSentenceEditText.getText().toString().length() == 0 ? View.GONE : View.VISIBLE);
            } else if (getItemViewType(position) == TYPE_DATE) {
                ((TextView) view.findViewById(R.id.date)).setText(item.toString());
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                boolean showSeparator = true;
                // Hides the top separator on the first card under a date header, so headers are
                // not doubled with a line.
                if (position > 0 && getItemViewType(position - 1) == TYPE_DATE) {
                    showSeparator = false;
                }

                if (mIsSelectMode) {
                    view.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
                    // Checked state comes from mListOfArticles, so scrolling and rebinding keep
                    // selections visible.
                    view.findViewById(R.id.checkbox).setSelected(mListOfArticles.contains(((ArticleBase) item).getId()));
                    view.findViewById(R.id.layout_margin).setSelected(mListOfArticles.contains(((ArticleBase) item).getId()));
                } else {
                    view.findViewById(R.id.checkbox).setVisibility(View.GONE);
                    view.findViewById(R.id.layout_margin).setSelected(false);
                }

                // Repeats the checkbox visibility set in the branches above.
                view.findViewById(R.id.checkbox).setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);

                // Card content and the click handler are filled here for the bound article.
                proceedWithArticle(view, (ArticleBase) item, showSeparator);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the search row, matching the empty String formatArticles puts
            // first.
            if (position == 0) {
                return TYPE_SEARCH;
            } else if (mItems.get(position) instanceof ArticleBase) {
                return TYPE_NORMAL;
            } else if (mItems.get(position) instanceof Bundle) {
                return TYPE_SPACE_IN_END;
            }
            // Any other String is treated as a date header.
            return TYPE_DATE;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
    // endregion

    // region Article
    private void proceedWithArticle(final View view, final ArticleBase article, boolean showSeparator) {
        // Early exit keeps partially built rows from crashing the binder.
        if (view == null || article == null) {
            return;
        }

        String text = article.getTitle();
        // The premium marker character is appended only when the article is premium and the
        // home-page premium flag allows it.
        if (article.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM) {
            text += CommonsBase.CHAR_FENBELIX_PREMIUM;
        }

        // The title may contain HTML, so it is parsed into styled text before display.
        Spanned spanned = Html.fromHtml(text);
        CharSequence spannable = new SpannableString(spanned);

        if (!TextUtils.isEmpty(article.getHotelReview())) {
            // Non-breaking spaces keep the separator glyph and review on the same line as the
            // title's end.
            String hotelVoteString = "\u00A0\u266A\u00A0" + article.getHotelReview();

            Spannable spannableHotel = new SpannableStringBuilder(hotelVoteString);
            // Font, size and colour span the whole hotel suffix; the title part keeps its own
            // styling.
            spannableHotel.setSpan(
                new CustomTypefaceSpan("", ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold)),
                0,
                hotelVoteString.length(),
                0);
            spannableHotel.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)),
                0,
                hotelVoteString.length(),
                0);
            spannableHotel.setSpan(
                new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hp_hotel_review)),
                0,
                hotelVoteString.length(),
                0);
            spannable = TextUtils.concat(spannable, spannableHotel);
        }

        ((TextView) view.findViewById(R.id.title)).setText(spannable);

        String imageUrl = article.getFavouriteImage();

        // Card layouts without an image view skip all image handling.
        if (view.findViewById(R.id.image) != null) {
            // Both image views start hidden so a recycled card does not keep a previous article's
            // picture.
            view.findViewById(R.id.image).setVisibility(View.GONE);
            if (view.findViewById(R.id.image_recipe) != null) {
                view.findViewById(R.id.image_recipe).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                if (view.findViewById(R.id.image_layout) != null) {
                    view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                }

                ImageView imageView = view.findViewById(R.id.image);
                // Recipes use the dedicated recipe image view when the layout has one; other types
                // use the standard view.
                if (view.findViewById(R.id.image_recipe) != null && article.getInternalType() == ArticleInternalType.RECIPE) {
                    imageView = view.findViewById(R.id.image_recipe);
                }

                // The image URL is built for the view's measured size so the downloaded image
                // matches it.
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

        view.findViewById(R.id.hot).setVisibility(View.GONE);
        // Minutes since creation: 45 minutes ago shows the minutes label with 45; 90 minutes ago
        // shows the generic hot label; two hours or more, or a future creation time (negative),
        // leaves the badge hidden.
        long minuteBetweenNowAndCreation = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - article.getCreatedTimestamp());

        if ((minuteBetweenNowAndCreation >= 0) && minuteBetweenNowAndCreation < 120L) {
            view.findViewById(R.id.hot).setVisibility(View.VISIBLE);

            if (minuteBetweenNowAndCreation < 60L) {
                ((TextView) view.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time, minuteBetweenNowAndCreation));
            } else {
                ((TextView) view.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
            }
        }

        boolean isActionVideo = false;
        // The video overlay is shown only for video articles that also have an image; imageUrl
        // here is the sized URL when one was set.
        if (view.findViewById(R.id.hp_video_standard_layout) != null && !TextUtils.isEmpty(imageUrl)) {
            if (article.getInternalType() == ArticleInternalType.VIDEO) {
                view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
                isActionVideo = true;
            } else {
                view.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
            }
        }

        // The type badge is hidden for unknown types, types with no graphic (id -1), or when the
        // video overlay already marks the card.
        if (article.getInternalType() == null || article.getInternalType().getGfxId() == -1 || isActionVideo) {
            view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.article_type_layout).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.article_type_gfx)).setImageResource(article.getInternalType().getGfxId());
            ((TextView) view.findViewById(R.id.article_type_title)).setText(article.getInternalType().getStringId());
        }

        view.findViewById(R.id.separator).setVisibility(showSeparator ? View.VISIBLE : View.GONE);

        // Captures this card's view and article; in selection mode it toggles the checkbox and
        // selection list, otherwise it opens the article.
        view.findViewById(R.id.clickable).setOnClickListener(v -> {
            if (mIsSelectMode) {
                View checkboxView = view.findViewById(R.id.checkbox);
                // Flips the checkbox, then mirrors it on the margin layout and adds or removes the
                // id so the list matches what is shown.
                checkboxView.setSelected(!checkboxView.isSelected());
                view.findViewById(R.id.layout_margin).setSelected(checkboxView.isSelected());

                if (checkboxView.isSelected()) {
                    mListOfArticles.add(article.getId());
                } else {
                    mListOfArticles.remove(article.getId());
                }

                Map<String, Object> params = new HashMap<>();
                if (mIsSavedTabMode) {
                    params.put("location", "savedArticles");
                } else {
                    params.put("location", "toBeRead");
                }
                // Reports the check or uncheck stat depending on the new checkbox state.
                StatsManager.handleStat(getActivity(), checkboxView.isSelected() ? 90032 : 90033, params);

                // Shows or hides the bottom bar as the first item is checked or the last one is
                // unchecked.
                handleBottomBarVisibility();
            } else {
                if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                    Map<String, Object> viewParams = new HashMap<>();

                    // Launches the article screen through the application interface, passing the
                    // clicked id, a window of neighbour ids and a source value that depends on the
                    // tab.
                    viewParams.put("category_id", 74092L);
                    viewParams.put("article_id", article.getId());
                    viewParams.put("articles", getArticlesToOpen(article.getId()));
                    viewParams.put("article_from", mIsSavedTabMode ? 10 : 11);

                    ((LeFenbelixApplicationInterface)getContext().getApplicationContext()).openActivity(getContext(), 4, viewParams);
                }
            }
        });
    }

    /**
     * Collects card ids in display order and remembers the first index of currentId; short lists
     * are returned whole, long ones are trimmed to about MAX_ARTICLES_TO_OPEN_LEFT_RIGHT ids on
     * each side.
     */
    private String[] getArticlesToOpen(String currentId) {
        List<String> ret = new ArrayList<>();
        int currentIndex = -1;
        for (Object item : mItems) {
            if (item instanceof ArticleBase) {
                ret.add(((ArticleBase) item).getId());
                if (currentIndex == -1 && currentId != null && currentId.equals(((ArticleBase) item).getId())) {
                    currentIndex = ret.size() - 1;
                }
            }
        }

        // Example: 49 articles are returned whole; 50 or more are windowed.
        if (ret.size() < (MAX_ARTICLES_TO_OPEN_LEFT_RIGHT * 2)) {
            return ret.toArray(new String[0]);
        } else { // Too large stack
            int min = 0;
            int max = MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;

            // Without a match the window stays at indices 0 to 25, giving 26 ids.
            if (currentIndex != -1) {
                // Example with 100 ids: index 60 gives min 35 and max 85 (51 ids); index 10 gives
                // min 0 and max 35; index 25 gives min 0 and max 50.
                if (currentIndex > MAX_ARTICLES_TO_OPEN_LEFT_RIGHT) {
                    min = currentIndex - MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
                }
                max = currentIndex + MAX_ARTICLES_TO_OPEN_LEFT_RIGHT;
                // Clamped to the last index: index 95 of 100 gives max 99 and min 70, so 30 ids.
                if (max >= ret.size()) {
                    max = ret.size() - 1;
                }
            }

            // Both bounds are inclusive, hence the plus one.
            String[] smallRet = new String[max - min + 1];
            for (int i = 0; i < smallRet.length; i++) {
                smallRet[i] = ret.get(min + i);
            }

            return smallRet;
        }
    }
    // endregion

    // region Helper
    private int getLoaderId() {
        // Fixed id shared by initLoader, onCreateLoader and onLoadFinished.
        return 86092;
    }

    /**
     * Returns checked ids belonging to the visible tab: in the saved tab, ids not listed in the
     * read-later category; in the read-later tab, ids that are. With no category, every id counts
     * as saved and nothing counts as read-later.
     */
    private List<String> getListOfSelectedArticlesFromCurrentTab() {
        List<String> ret = new ArrayList<>();

        for (String selectedArticleId : mListOfArticles) {
            if (mIsSavedTabMode) {
                if (mSavedCategory != null && mSavedCategory.getArticles().contains(selectedArticleId)) {
                    // Not in that tab, no add
                } else {
                    ret.add(selectedArticleId);
                }
            } else {
                if (mSavedCategory != null && mSavedCategory.getArticles().contains(selectedArticleId)) {
                    ret.add(selectedArticleId);
                }
            }
        }

        return ret;
    }

    private void showSnackMessage(String message) {
        if (getView() != null) {
            // Message text may hold HTML markup, so it is parsed before display; the duration
            // comes from a shared constant.
            Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.main_view), Html.fromHtml(message), ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME);
            UtilsBase.formatSnackBar(snackbar.getView());
            snackbar.show();
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        // Only the tab mode is kept; selection and search text are not saved.
        outState.putBoolean("is_saved_mode", mIsSavedTabMode);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Reuses the argument reader because saveState writes the same key.
        populateArguments(savedInstanceState);
    }
    // endregion
}
