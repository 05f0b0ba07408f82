/*
 * Shows the user's saved articles as a list grouped by day, narrowed by a search query, with a
 * selection mode for sharing or removing several articles at once. onActivityCreated builds the
 * recycler and adapter and starts the cursor loader. onLoadFinished parses each row into
 * allArticles, sorts it and calls applyFilter, which rebuilds filteredArticles, the row list the
 * adapter presents. updateEmptyState and updateBottomBar then match the select, cancel, no-match
 * and bottom controls to isSelectionMode and selectedArticleIds, which onClick changes before
 * calling them again.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.helper.FavouriteComparator;
import fr.fentefen.lefigarov3.data.work.GraphQLFavouriteSynchronizationMainWorker;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FavouritesFragment extends Fragment implements LoaderListener, View.OnClickListener, ArticleLoadListener, AnalyticsTrackable
{
    /**
     * Day labels show weekday, day number, full month name and year, in French.
     */
    public static final DateFormatter DATE_FORMAT;
    /**
     * Columns read for each favourite row: the serialized article and the time it was saved.
     */
    public static final String[] FAVOURITE_PROJECTION;
    public MixedItemAdapter adapter;
    /**
     * Rows handed to the adapter; each applyFilter call rebuilds them from allArticles.
     */
    public final ArrayList filteredArticles;
    /**
     * Every favourite loaded from the cursor, kept sorted; filtering never removes entries from
     * this list.
     */
    public final ArrayList allArticles;
    public EditText searchInput;
    public boolean isSelectionMode;
    /**
     * Ids of the articles ticked in selection mode. Sharing and confirmed removal act on these ids
     * and then empty the list.
     */
    public final ArrayList selectedArticleIds;
    public boolean isTooltipShown;
    public MediaControllerHolder mediaBrowser;
    public PodcastPlayerView smallPlayer;

    static
    {
        DATE_FORMAT = DateFormatter.of("EEEE d MMMM yyyy", null, Locale.FRANCE);
         FAVOURITE_PROJECTION = new String[] { "article_base", "favourite_timestamp" };
    }

    public FavouritesFragment()
    {
         filteredArticles = new ArrayList();
        allArticles = new ArrayList();
        isSelectionMode = false;
        selectedArticleIds = new ArrayList();
        isTooltipShown = false;
        mediaBrowser = null;
        smallPlayer = null;
    }

    /**
     * Rebuilds the rows in this order: lead rows if anything is favourited, then a type 2 date row
     * whenever the day key changes, a type 1 row per kept article, and a closing type 5 row if any
     * article was kept. It dereferences adapter, so onActivityCreated must have run first.
     */
    public final void applyFilter()
    {
        // A missing search field counts as an empty query, which keeps every article.
        String query = "";
        if (searchInput != null)
            query = searchInput.getText().toString();

        filteredArticles.clear();
        if (allArticles.size() > 0)
        {
            // Type 4 leads only when no current user is set and initialized2 is true. Type 3 leads
            // any non-empty favourites list, even one the query will filter to nothing.
            if (AppConstants.currentUser == null && AppConstants.initialized2)
                filteredArticles.add(new ArticleItem(4, null, null));

            filteredArticles.add(new ArticleItem(3, null, null));
        }
        long lastDate = 0L;
        boolean hasArticles = false;
        for (final Object item : allArticles)
        {
            final ArticleBase article = (ArticleBase) item;
            // With three or more characters typed, keep only articles whose title contains the query.
            if (query.length() >= 3 && (TextUtils.isEmpty(Html.fromHtml(article.getTitle()).toString()) || !Html.fromHtml(article.getTitle()).toString().toLowerCase().contains(query.toLowerCase())))
                continue;

            // The day key is what addDaysAtMidnight returns for the update timestamp with a zero
            // offset. Consecutive articles with equal keys share one date row. For example, keys
            // K, K, L give the rows date(K), a1, a2, date(L), a3.
            long date = AppHelper.addDaysAtMidnight(0, article.getUpdateTimestamp());
            if (lastDate != date)
            {
                String s = DATE_FORMAT.printer.format(date);
                // The day whose key equals today's key gets a string resource label instead of the
                // formatted date.
                if (AppHelper.addDaysAtMidnight(0, System.currentTimeMillis()) == date)
                    s = getString(R.string.two_bookmarks_today);

                filteredArticles.add(new ArticleItem(2, null, s));
                lastDate = date;
            }
            hasArticles = true;
            filteredArticles.add(new ArticleItem(1, article, null));
        }
        // hasArticles is set only after an article passes the filter. A query that matches nothing
        // therefore leaves no closing row, and updateEmptyState reads that as no match.
        if (hasArticles)
            filteredArticles.add(new ArticleItem(5, null, null));

        // The clear button shows for any typed text, including one or two characters that do not
        // filter yet.
        if (getView() != null && getView().findViewById(R.id.favourites_close) != null)
            getView().findViewById(R.id.favourites_close).setVisibility(query.length() != 0 ? View.VISIBLE : View.GONE);

        updateEmptyState();
        updateBottomBar();
        adapter.notifyDataSetChanged();
    }

    /**
     * The bottom bar shows only in selection mode with at least one article ticked; without a view
     * this does nothing.
     */
    public final void updateBottomBar()
    {
        if (getView() != null)
        {
            if (isSelectionMode)
            {
                if (selectedArticleIds.size() > 0)
                    getView().findViewById(R.id.single_favourite_bottom_layout).setVisibility(View.VISIBLE);
                else
                    getView().findViewById(R.id.single_favourite_bottom_layout).setVisibility(View.GONE);
            }
            else
                getView().findViewById(R.id.single_favourite_bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The header text depends on allArticles, not on the filter. An empty favourites list gets the
     * no-articles header; otherwise the no-search-result header is set.
     */
    public final void updateEmptyState()
    {
        if (getView() != null)
        {
            if (allArticles.size() == 0)
                ( (TextView)getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.single_favourites_no_articles_header);
            else
                ( (TextView)getView().findViewById(R.id.favourites_no_articles_header)).setText(R.string.two_bookmarks_no_articles_search_header);

            // Without the end row no article row is left: the no-match layout appears and both
            // select and cancel are hidden.
            if (filteredArticles.size() != 0 && ((ArticleItem) filteredArticles.get(filteredArticles.size() - 1)).type == 5)
            {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.GONE);
                if (isSelectionMode)
                {
                    getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.select).setVisibility(View.GONE);
                }
                else
                {
                    getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                    getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                }
            }
            else
            {
                getView().findViewById(R.id.favourites_no_match_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.select).setVisibility(View.GONE);
                getView().findViewById(R.id.cancel).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until a search field is attached; otherwise hides the soft keyboard from that
     * field's window.
     */
    public final void hideKeyboard()
    {
        if (searchInput != null)
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void onLoaderReset( final ContentCursorLoader loader )
    {
    }

    /**
     * Acts only on loader 86092 with an open cursor, and rebuilds the whole list from scratch on
     * each delivery.
     */
    @Override
    public final void onLoadFinished( final ContentCursorLoader loader, Object obj )
    {
        Cursor cursor; cursor = (Cursor)obj;

        if (loader.id == 86092 && cursor != null && !cursor.isClosed())
        {
            allArticles.clear();
            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    Hashtable map = AppHelper.cursorToMap(cursor);
                    // Rows with an empty serialized article are skipped, not parsed.
                    if (!TextUtils.isEmpty( (CharSequence)map.get("article_base")))
                    {
                        ArticleBase base = ConfigHolder.DEFAULT_CONFIG.parse(ArticleBase.class, (String)map.get("article_base"));
                        // The saved time becomes the article's update timestamp, which drives the
                        // date rows; without one, the creation time is used. A non-numeric saved
                        // time makes Long.parseLong throw NumberFormatException.
                        if (!TextUtils.isEmpty( (CharSequence)map.get("favourite_timestamp")))
                        {
                            base .setUpdateTimestamp(Long.parseLong((String)map.get("favourite_timestamp")));
                        }
                        else
                        {
                            base.setUpdateTimestamp(base.getCreatedTimestamp());
                        }
                        allArticles.add(base);
                    }
                    cursor.moveToNext();
                }
            }

            // The comparator sets the final order, replacing the order the query returned.
            Collections.sort(allArticles, new FavouriteComparator());
            applyFilter();
            // The tooltip appears only once: the flag is written before the layout is shown, so
            // later loads skip it.
            if (getView() != null && getActivity() != null && allArticles.size() > 0)
            {
                final SharedPreferences sharedPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                if (!sharedPref.getBoolean("fr.fentefen.lefigarov3.settings.new_favourite_hp_tooltip_was_displayed", false))
                {
                    sharedPref.edit().putBoolean("fr.fentefen.lefigarov3.settings.new_favourite_hp_tooltip_was_displayed", true).apply();
                    getView().findViewById(R.id.single_favourite_tooltip_layout).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Selects favourites with a save time above 0, most recently accessed first.
     */
    @Override
    public final ContentCursorLoader onCreateLoader( final int id )
    {
        ContentCursorLoader loader;
        if (id == 86092)
            loader = new ContentCursorLoader(getActivity(), ArticleColumns.CONTENT_URI, FAVOURITE_PROJECTION, "favourite_timestamp > ?", new String[] { String.valueOf(0) }, "last_access_timestamp DESC");
        else
            loader = null;

        return loader;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = ((RecyclerView)getView().findViewById(R.id.recycler));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, so applyFilter and any click that notifies the adapter
        // depend on this step having run.
        adapter = new MixedItemAdapter(this, 5);
        recyclerView.setAdapter(adapter);
        if (getActivity() != null)
        {
            // Sets the menu dot counter preference to 4 and broadcasts a menu update action.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putInt(
                    "fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", 4).apply();

            AppHelper.sendBroadcastAction(getActivity(), "fenbelix.action.MENU_UPDATE");
        }
        // When initialized2 is set, queues a one-time favourite synchronization request with input
        // mode 1 and a tag named after the worker class.
        if (AppConstants.initialized2)
        {
            Map inputMerger = new LinkedHashMap();
            inputMerger.put("mode", 1);
            WorkData inputData = new WorkData(inputMerger);

            WorkRequestHelper.validate(inputData);
            OneTimeWorkBuilder data = new OneTimeWorkBuilder(GraphQLFavouriteSynchronizationMainWorker.class);
            data.workSpec.input = inputData;
            ((Set) data.tags).add("GraphQLFavouriteSynchronizationMainWorker");
            WorkItem wr = data.build();

            WorkManagerHolder mw = WorkManagerHolder.getInstance();
            // A null manager is reported as an error, and the method returns at once.
            if (mw == null)
            {
                Diagnostics.reportError("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            mw.enqueue(wr);
        }
        // Connects to the music service and binds the small player to the fragment's view
        // lifecycle.
        mediaBrowser = MediaControllerHolder.connector.connect(getActivity().getApplicationContext()
                , new ComponentName(getActivity().getApplicationContext(), MusicService.class));
        smallPlayer = new PodcastPlayerView(getView().findViewById(R.id.small_player_layout), getActivity(), 6, getViewLifecycleOwner());

        this.hideKeyboard();
        final LoaderHelper loaderHelper = LoaderHelper.from(this);
        // The loader's results arrive in onLoadFinished.
        loaderHelper.initLoader(86092, this);
    }

    /**
     * Handles every control registered in onCreateView except back; clicks that arrive without a
     * view are ignored.
     */
    @Override
    public final void onClick(final View v)
    {
        int id = v.getId();
        if (getView() != null) {
            final ArrayList allArticles = this.allArticles;
            final ArrayList selectedArticleIds = this.selectedArticleIds;
            // Selection mode widens the recycler past the screen by the item padding plus the
            // checkbox size. For example, 1080 + 32 + 48 gives 1160 px.
            if (id == R.id.select) {
                this.isSelectionMode = true;
                this.adapter.notifyDataSetChanged();
                this.getView().findViewById(R.id.select).setVisibility(View.GONE);
                this.getView().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams layoutParams = this.getView().findViewById(R.id.recycler).getLayoutParams();
                layoutParams.width = AppHelper.getScreenWidth((Context)this.getActivity()) + this.getResources().getDimensionPixelSize(R.dimen.default_items_padding) + this.getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
            }
            else if (id == R.id.cancel) {
                // Cancel discards the selection and restores the recycler to match-parent width
                // (-1).
                this.isSelectionMode = false;
                selectedArticleIds.clear();
                this.adapter.notifyDataSetChanged();
                this.getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                this.getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                this.getView().findViewById(R.id.recycler).getLayoutParams().width = -1;
                Analytics2.trackEvent(this.getActivity(), 90034, AnalyticsParams.mapOf("location", "favoriteView"));
                this.updateEmptyState();
                this.updateBottomBar();
                return;
            }
            // Empties the search field and hides the keyboard.
            if (id == R.id.favourites_close) {
                if (this.searchInput != null) {
                    this.searchInput.getText().clear();
                }
                this.hideKeyboard();
                return;
            }
            // A tap on the confirmation overlay itself or on its cancel button goes to the else
            // branch, which only hides the overlay and logs the event.
            if (id != R.id.single_favourite_remove_layout && id != R.id.two_bookmarks_remove_cancel) {
                // Confirmed removal sends one analytics event per selected article and one removal
                // request for all ids. It then shows a singular or plural message, chosen by the
                // count.
                if (id == R.id.two_bookmarks_remove_ok) {
                    this.isSelectionMode = false;
                    if (selectedArticleIds.size() > 0) {
                        for (final Object item : allArticles) {
                            final ArticleBase articleBase = (ArticleBase) item;
                            if (selectedArticleIds.contains(articleBase.getId())) {
                                final HashMap hashMap = new HashMap();
                                hashMap.put("article_base", articleBase);
                                hashMap.put("is_subsribe", false);
                                hashMap.put("location", "favoriteView");
                                Analytics2.trackEvent(this.getActivity(), 9009, hashMap);
                            }
                        }
                        ArticleDatabaseService.requestRemoveFavourites((Context)this.getActivity(), selectedArticleIds);
                        if (selectedArticleIds.size() == 1) {
                            this.showMessage(this.getString(R.string.two_bookmarks_removed_one));
                        }
                        else {
                            this.showMessage(this.getString(R.string.two_bookmarks_removed_many));
                        }
                        selectedArticleIds.clear();
                    }
                    else {
                        selectedArticleIds.clear();
                        this.adapter.notifyDataSetChanged();
                    }
                    if (this.getView() != null) {
                        this.getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                        this.getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                        this.getView().findViewById(R.id.recycler).getLayoutParams().width = -1;
                        this.getView().findViewById(R.id.single_favourite_remove_layout).setVisibility(View.GONE);
                    }
                    this.updateEmptyState();
                }
                else if (id == R.id.single_favourite_share) {
                    // For one selected article, its title and URL are shared. For several, the app
                    // title heads a text that lists each selected title and URL in allArticles
                    // order.
                    if (selectedArticleIds.size() == 1) {
                        ArticleBase articleBase2 = null;
                        for (final Object item : allArticles) {
                            final ArticleBase articleBase3 = (ArticleBase) item;
                            if (articleBase3.getId().equals(selectedArticleIds.get(0))) {
                                articleBase2 = articleBase3;
                            }
                        }
                        if (articleBase2 != null) {
                            this.startActivity(Intent.createChooser(AppHelper.createShareIntent(articleBase2.getShareTitle(), new StringBuilder().append(articleBase2.getShareTitle()).append("\n").append(articleBase2.getUrl()).append("?utm_source=app&utm_medium=sms&utm_campaign=example.newsreader").toString()), this.getString(R.string.share_other_text)));
                        }
                    }
                    else if (selectedArticleIds.size() > 1) {
                        String s2 = new StringBuilder().append(this.getString(R.string.main_app_title)).append("\n\n").toString();
                        for (final Object item : allArticles) {
                            final ArticleBase articleBase4 = (ArticleBase) item;
                            if (selectedArticleIds.contains(articleBase4.getId())) {
                                s2 = new StringBuilder(s2).append(articleBase4.getShareTitle()).append("\n").append(articleBase4.getUrl()).append("?utm_source=app&utm_medium=sms&utm_campaign=example.newsreader\n\n").toString();
                            }
                        }
                        this.startActivity(Intent.createChooser(AppHelper.createShareIntent(this.getString(R.string.main_app_title), s2), this.getString(R.string.share_other_text)));
                    }
                    // The count is kept before the selection is cleared, for the analytics event
                    // below.
                    final int sharedCount = selectedArticleIds.size();
                    this.isSelectionMode = false;
                    selectedArticleIds.clear();
                    this.adapter.notifyDataSetChanged();
                    if (this.getView() != null) {
                        this.getView().findViewById(R.id.select).setVisibility(View.VISIBLE);
                        this.getView().findViewById(R.id.cancel).setVisibility(View.GONE);
                        this.getView().findViewById(R.id.recycler).getLayoutParams().width = -1;
                        this.updateBottomBar();
                    }
                    final HashMap hashMap2 = new HashMap();
                    hashMap2.put("number", sharedCount);
                    hashMap2.put("location", "savedArticle");
                    Analytics2.trackEvent(this.getActivity(), 90040, hashMap2);
                }
                else if (id == R.id.single_favourite_remove) {
                    // Opens the confirmation overlay with singular or plural texts; nothing
                    // happens when no article is selected.
                    if (selectedArticleIds.size() > 0) {
                        this.getView().findViewById(R.id.single_favourite_remove_layout).setVisibility(View.VISIBLE);
                        if (selectedArticleIds.size() > 1) {
                            ( (TextView)this.getView().findViewById(R.id.two_bookmarks_remove_header)).setText(R.string.two_bookmarks_remove_header);
                            ( (TextView)this.getView().findViewById(R.id.two_bookmarks_remove_info)).setText(R.string.two_bookmarks_remove_info);
                        }
                        else {
                            ( (TextView)this.getView().findViewById(R.id.two_bookmarks_remove_header)).setText(R.string.two_bookmarks_remove_header_single);
                            ( (TextView)this.getView().findViewById(R.id.two_bookmarks_remove_info)).setText(R.string.two_bookmarks_remove_info_single);
                        }
                        Analytics2.trackEvent((Context)this.getActivity(), 90035, AnalyticsParams.mapOf("location", "favoriteView"));
                    }
                }
                else if (id == R.id.single_favourite_tooltip_close && this.getView() != null) {
                    this.getView().findViewById(R.id.single_favourite_tooltip_layout).setVisibility(View.GONE);
                }
            }
            else {
                this.getView().findViewById(R.id.single_favourite_remove_layout).setVisibility(View.GONE);
                final HashMap hashMap3 = new HashMap();
                hashMap3.put("location", "favoriteView");
                Analytics2.trackEvent(this.getActivity(), 90036, hashMap3);
            }
        }
    }

    /**
     * Recomputes the widened recycler width after a configuration change, because the screen width
     * it adds to may have changed.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppHelper.applyTabletPaddingToViews(this.getView());
        if (this.isSelectionMode) {
            final ViewGroup.LayoutParams layoutParams = this.getView().findViewById(R.id.recycler).getLayoutParams();
            layoutParams.width = AppHelper.getScreenWidth((Context)this.getActivity()) + this.getResources().getDimensionPixelSize(R.dimen.default_items_padding) + this.getResources().getDimensionPixelSize(R.dimen.favourite_checkbox_size);
        }
    }

    /**
     * Inflates the layout with the activity's inflater and routes every button except back to
     * onClick.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View inflate = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_single_favourite, container, false);
        inflate.findViewById(R.id.select).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.cancel).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.single_favourite_remove_layout).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.two_bookmarks_remove_cancel).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.two_bookmarks_remove_ok).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.single_favourite_share).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.single_favourite_remove).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.single_favourite_tooltip_close).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(R.id.back).setOnClickListener((View.OnClickListener)new OnClickHandler(this, 0));

        View topBar = inflate.findViewById(R.id.top_bar_layout);
        ViewRunnable finished = new ViewRunnable(inflate, 7);

        WeakHashMap tags = ViewTagStore.tags;
        ViewInsetsHelper.setListener(topBar, finished);
        return inflate;
    }

    /**
     * Each start adds one to the stored view counter (a stored 4 becomes 5) and reports it
     * together with the favourite count. It then rebuilds the rows.
     */
    @Override
    public final void onStart()
    {
        super.onStart();
        PodcastPlayerView smallPlayer = this.smallPlayer;
        if (smallPlayer != null)
        {
            smallPlayer.start();
        }
        int numberOfFav;
        // The favourite count comes from BookletRepository, not from the loaded list.
        numberOfFav  = BookletRepository.countFavourites(getActivity());
        int views;
        SharedPreferences sharedPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
        views = sharedPref.getInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", 0) +1;
        sharedPref.edit().putInt("fr.fentefen.lefigarov3.data.number_of_favourites_view", views).apply();
        HashMap map;

        map = new HashMap();
        MapUtils.putIntPair(views, map, "favourite_views", numberOfFav, "favourite_articles");
        Analytics2.trackEvent(getActivity(), 21, map);
        AppHelper.applyTabletPaddingToViews(getView());
        applyFilter();
    }

    @Override
    public final void onStop()
    {
        // Stops the small player and hides the keyboard.
        super.onStop();
        PodcastPlayerView smallPlayer = this.smallPlayer;
        if (smallPlayer != null)
        {
            smallPlayer.stop();
        }
        hideKeyboard();
    }

    @Override
    public final void onDestroyView()
    {
        // The search field reference goes with the view; applyFilter then treats the query as
        // empty.
        searchInput = null;
        super.onDestroyView();
    }

    @Override
    public final void showMessage(String message)
    {
        // Without a view nothing is shown; the message is parsed as HTML before it goes into the
        // snackbar.
        if (getView() != null)
        {
            View mainView = getView().findViewById(R.id.main_view);
            Spanned fromHtml = Html.fromHtml(message);

            CustomSnackbar snackbar = CustomSnackbar.make(mainView, fromHtml, 3000);
            AppHelper.styleSnackbar(snackbar.view);
            snackbar.show();
        }
    }

    @Override
    public final PodcastPlayerView getPodcastPlayerView()
    {
        return smallPlayer;
    }
}
