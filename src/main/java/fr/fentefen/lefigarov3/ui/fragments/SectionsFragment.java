/*
 * Adds home-feed cards to the shared sections list: a news banner and card, flash headlines, a
 * daily-game card, a game-app ad, weather and elections. After the base loader fills mItems,
 * handleMainLoaderItems inserts extra sections, starts the flash loader (id 11000) and the weather
 * download, and updates the news banner. getViewData maps each card type to a layout, fillView
 * formats the card's view, and bindView fills it with section data or with mFlashes, which the
 * flash loader refills. For category 1768, onStart arms a five-minute news refresh timer and
 * registers a broadcast receiver; onStop cancels the timer, destroys the news loader and
 * unregisters the receiver.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WeatherCommons;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.WeatherDownloadService;
import fr.fentefen.lefigarov3.data.adapters.WeatherAdapter;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.Section;
import fr.fentefen.lefigarov3.data.model.helper.SectionType;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.ElectionViewUtils;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.GamesUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SectionsFragment extends SectionsAbstractFragment {

    /**
     * Row ids of the news card; bindView fills at most these five rows, so any further articles in
     * a news section are not shown.
     */
    private static final int[] NEWS_ARTICLES = {R.id.article_1, R.id.article_2, R.id.article_3, R.id.article_4, R.id.article_5};
    /**
     * Phone flash rows; getFlashLimit uses this length to cap the flash query, so the rows and the
     * query agree.
     */
    private static final int[] FLASH_ARTICLES = {R.id.flash_1, R.id.flash_2, R.id.flash_3};
    /**
     * Tablet flash rows in reverse order, so the first flash fetched goes into flash_4 and the
     * fourth into flash_1.
     */
    private static final int[] FLASH_ARTICLES_TABLET = {R.id.flash_4, R.id.flash_3, R.id.flash_2, R.id.flash_1};
    /**
     * Indexed directly by getGameAppAdInHpVersion, so that configuration value must be 0, 1 or 2;
     * the tablet table below follows the same rule.
     */
    private static final int[] GAME_APP_GFX = {R.drawable.game_ad_hp_smartphone_1, R.drawable.game_ad_hp_smartphone_2, R.drawable.game_ad_hp_smartphone_3};
    private static final int[] GAME_APP_TABLET_GFX = {R.drawable.game_ad_hp_tablet_1, R.drawable.game_ad_hp_tablet_2, R.drawable.game_ad_hp_tablet_3};

    private BroadcastReceiver mFeedbackReceiver;
    private WeatherAdapter mWeatherAdapter;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment;
     * mTimerRunnable is posted here by downloadNews and onStart and removed in onStop.
     */
    Handler mTimerHandler = new Handler();
    Runnable mTimerRunnable = new TimerRunnable(SectionsFragment.this);

    /**
     * Filled by the flash loader result and read by bindView for card type 9; each load clears it
     * before refilling it.
     */
    private List<Article> mFlashes = new ArrayList<>();
    /**
     * Set when mItems contains a FLASH section; loader 11000 is created and handled only while
     * this is true.
     */
    private boolean mFlashesSection = false;

    public void onGameCardClicked(View view, int index, View vw) {
        openGameFromCard(view, index, vw);
    }

    public void onCrosswordsClicked( View view ) {
        openCrosswordsApp(view);
    }

    private void openCrosswordsApp( View view ) {
        // UtilsBase opens the crosswords app by its package name, or sends the user to install it.
        UtilsBase.openOrInstallApp( getActivity(), "fr.fenbelix.crosswords");
    }

    private void openGameFromCard(View view, int index, View vw) {
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("game_label", ((TextView)view.findViewById(R.id.game_card_title)).getText().toString());
        dataParam.put("widget_value", CommonsBase.sConfiguration.isUseNewGameHPCard());

        // index is the game chosen in bindView (0 or 1), so the game that opens is the one the
        // card showed.
        ActivityHelper.openGamesActivity(getActivity(), index);
    }

    private void downloadNews() {
        // Starts a download for this category, then re-arms the timer for five minutes, so each
        // timed refresh schedules the next one until onStop removes it.
        ArticleDownloadService.downloadNews(getActivity(), mCategoryId);
        mTimerHandler.postDelayed(mTimerRunnable, TimeUnit.MINUTES.toMillis(5));
    }

    private void refreshNews() {
        downloadNews();
    }

    /**
     * Timer entry point; it runs the same path as a manual refresh.
     */
    public void onRefreshTimer() {
        refreshNews();
    }

    /**
     * Chooses the card by layoutViewType; the game-app branch sets its artwork, and any type with
     * no branch here is left untouched.
     */
    @Override
    protected void bindView(View viewToUpdate, int layoutViewType, Section section, int correction) {
        // news card
        if (layoutViewType == 7) {
            // Hides all five rows first, so a view rebound with fewer articles does not keep rows
            // from an earlier bind.
            for (int idResource : NEWS_ARTICLES) {
                viewToUpdate.findViewById(idResource).setVisibility(View.GONE);
            }

            ((TextView) viewToUpdate.findViewById(R.id.main_title)).setText(getResources().getQuantityString(R.plurals.news_card_title, section.getArticles().size(), section.getArticles().size()));

            // The close button acts only if the news section is still at position 0. It calls
            // closeNews for the category, removes the item, and rebinds the card that moved up to
            // position 0.
            viewToUpdate.findViewById(R.id.news_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItems != null && mItems.size() > 0 && mItems.get(0) != null && mItems.get(0).getType().equals(SectionType.NEWS.toString())) {
                        ArticleDatabaseService.closeNews(getActivity(), mCategoryId);
                        mItems.remove(0);

                        mAdapter.notifyItemRemoved(0);
                        mAdapter.notifyItemChanged(0);
                    }
                }
            });

            // The title counts every article, but rows stop at five: with 8 articles the title
            // uses 8 while rows 1 to 5 are shown.
            for (int i = 0; i < section.getArticles().size(); i++) {
                if (i >= NEWS_ARTICLES.length) {
                    break;
                }

                viewToUpdate.findViewById(NEWS_ARTICLES[i]).setVisibility(View.VISIBLE);
                // The last flag is true only when the category is 1770.
                proceedWithArticle(viewToUpdate.findViewById(NEWS_ARTICLES[i]), section.getArticles().get(i), false, mCategoryId == 1770L);
            }
        }
        // game card
        else if (layoutViewType == 10) {
            int index = 0;

            // When both daily challenges are playable, a stored counter alternates the game.
            // Counter values 0 to 4 modulo 10 pick game 0 and 5 to 9 pick game 1, so each game
            // shows for five binds in a row: counter 7 gives 7 % 10 = 7 > 4, index 1, and stores
            // 8. With no context, index stays 0.
            if (GamesUtils.canPlayDailyChallenge(getContext(), 1) && GamesUtils.canPlayDailyChallenge(getContext(), 0)) {
                if (getContext() != null) {
                    // alternate the shown game using a persisted counter
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    int gameCounter = sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.game_counter", 0);
                    index = (gameCounter % 10 > 4) ? 1 : 0;
                    gameCounter++;
                    sharedPreferences.edit().putInt("fr.fentefen.lefigarov3.settings.game_counter", gameCounter).apply();
                }
            } else if (!GamesUtils.canPlayDailyChallenge(getContext(), 1)) {
                index = 0;
            } else {
                index = 1;
            }

            ((TextView) viewToUpdate.findViewById(R.id.game_card_title)).setText(GamesCommons.GAMES_TITLES[index]);
            ((ImageView)viewToUpdate.findViewById(R.id.game_card_background)).setImageResource(CommonsBase.sConfiguration.isUseNewGameHPCard() ? R.drawable.new_game_hp_card : R.drawable.game_hp_card);

            // The listener keeps the index chosen above, so a click opens the same game as the
            // title.
            viewToUpdate.findViewById(R.id.clickable).setOnClickListener(new GameCardClickListener(this, viewToUpdate, index));
        }
        // flash card
        else if (layoutViewType == 9) {
            // Rows missing from the layout are skipped, and rows past the number of flashes are
            // hidden: a phone with two flashes shows flash_1 and flash_2 and hides flash_3.
            for (int i = 0; i < getFlashArticles().length; i++) {
                if (viewToUpdate.findViewById(getFlashArticles()[i]) != null) {
                    if (mFlashes.size() > i) {
                        viewToUpdate.findViewById(getFlashArticles()[i]).setVisibility(View.VISIBLE);
                        FlashesContainerFragment.proceedWithFlashArticle(viewToUpdate.findViewById(getFlashArticles()[i]), mFlashes.get(i), 1000001L);
                    } else {
                        viewToUpdate.findViewById(getFlashArticles()[i]).setVisibility(View.GONE);
                    }
                }
            }

            // A correction of 0 shows the spacer above the card; any other value hides it.
            if (correction == 0) {
                viewToUpdate.findViewById(R.id.top_margin_view).setVisibility(View.VISIBLE);
            } else {
                viewToUpdate.findViewById(R.id.top_margin_view).setVisibility(View.GONE);
            }
        }
        // weather data card
        else if (layoutViewType == 18) {
            // mWeatherAdapter is created in handleMainLoaderItems only when a WEATHER section
            // exists.
            WeatherUtils.bindDataView(viewToUpdate, mWeatherAdapter);

            // The error flag is global and is not cleared here, so the snack shows again on every
            // bind while it stays set.
            if (WeatherCommons.sIsError) {
                showSnack(getString(R.string.weather_error_message));
            }

            // The one-shot flag is cleared before scrolling, so later binds do not scroll the list
            // back to the start.
            if (WeatherCommons.sShouldScrollToStart) {
                WeatherCommons.sShouldScrollToStart = false;
                ((RecyclerView)viewToUpdate.findViewById(R.id.weather_recycler)).smoothScrollToPosition(0);
            }
        }
        // elections card
        else if (layoutViewType == 31) {
            // Elections widget setting 2 gives variant 3; any other value gives variant 1.
            ElectionViewUtils.INSTANCE.bindView(viewToUpdate, CommonsBase.sConfiguration.getElectionsWidget() == 2 ? 3 : 1);
        }
        // game app card
        else if (layoutViewType == 30) {
            viewToUpdate.findViewById(R.id.game_card_app_clickable).setOnClickListener(new GameAppClickListener(this));
            ((ImageView)viewToUpdate.findViewById(R.id.game_card_app_gfx)).setImageResource(
                    CommonsBase.sIsTabletVersion ? GAME_APP_TABLET_GFX[CommonsBase.sConfiguration.getGameAppAdInHpVersion()] : GAME_APP_GFX[CommonsBase.sConfiguration.getGameAppAdInHpVersion()]);
        }
    }

    /**
     * Formats a card's view by layoutViewType with fonts, spacing and fixed click targets; data
     * comes later in bindView.
     */
    @Override
    protected void fillView(View viewToFill, int layoutViewType) {
        // news card
        if (layoutViewType == 7) {
            FontUtils.applyLatoRegularFont(viewToFill.findViewById(R.id.main_title));

            for (int idResource : NEWS_ARTICLES) {
                FontUtils.applyClarendonBTFont(viewToFill.findViewById(idResource).findViewById(R.id.title));
                FontUtils.applyLatoRegularFont(viewToFill.findViewById(idResource).findViewById(R.id.hot));
                FontUtils.applyLatoRegularFont(viewToFill.findViewById(idResource).findViewById(R.id.live));
            }

            // Top padding is the toolbar height, plus the status bar height when hasKitKat is
            // true.
            int vPadding = getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);
            viewToFill.setPadding(0, UtilsBase.hasKitKat() ? vPadding + UtilsBase.getStatusBarHeight(getContext()) : vPadding, 0, 0);
        }
        // flash card
        else if (layoutViewType == 9) {
            FontUtils.applyClarendonLTFont(viewToFill.findViewById(R.id.main_title));

            // On KitKat and later the flash spacer also covers the status bar, matching the news
            // card padding.
            if (UtilsBase.hasKitKat()) {
                ((LinearLayout.LayoutParams)viewToFill.findViewById(R.id.top_margin_view).getLayoutParams()).height =
                        getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) + UtilsBase.getStatusBarHeight(getActivity());
            }

            // The first row hides its top line and the last row its bottom line, so divider lines
            // show only between rows; on tablets the first row is flash_4.
            viewToFill.findViewById(getFlashArticles()[0]).findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
            viewToFill.findViewById(getFlashArticles()[getFlashArticles().length - 1]).findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);

            for (int idResource : getFlashArticles()) {
                FontUtils.applyLatoRegularFont(viewToFill.findViewById(idResource).findViewById(R.id.hour));
            }

            // The "go to" link shows only when this fragment sits directly in MainActivity with no
            // parent fragment, and it moves the view pager to page 2.
            if (!(getActivity() instanceof MainActivity) || getParentFragment() != null) {
                viewToFill.findViewById(R.id.flash_go_to).setVisibility(View.GONE);
            }
            else {
                viewToFill.findViewById(R.id.flash_go_to).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity)getActivity()).setViewPager(2);
                    }
                });
            }
        }
        // weather data card
        else if (layoutViewType == 18) {
            WeatherUtils.formatDataView(viewToFill, mWeatherAdapter);
        }
        // weather setup card
        else if (layoutViewType == 17) {
            WeatherUtils.formatSetupView(viewToFill, SectionsFragment.this, mCategoryId);
        }
        // game, game app and elections cards
        else if (layoutViewType == 10 || layoutViewType == 30 || layoutViewType == 31) {
            formatTopMargin(viewToFill);
        }
    }

    @Override
    protected Pair<Integer, String> getViewData(int layoutViewType) {
        if (layoutViewType == 7) {
            return new Pair<>(R.layout.card_new_article_news, "card_full_span_margins");
        }
        else if (layoutViewType == 9) {
            if (CommonsBase.sIsTabletVersion) {
                return new Pair<>(R.layout.card_new_flash_hp_tablet, "card_full_span_margins");
            }
            else {
                return new Pair<>(R.layout.card_new_flash_hp, "card_full_span");
            }
        }
        else if (layoutViewType == 10) {
            return new Pair<>(R.layout.card_game_emphasis, "card_normal");
        }
        else if (layoutViewType == 30) {
            return new Pair<>(R.layout.card_game_app, "card_full_span_margins");
        }
        else if (layoutViewType == 18) {
            return new Pair<>(R.layout.card_weather_data, "card_full_span_margins");
        }
        else if (layoutViewType == 17) {
            return new Pair<>(R.layout.card_weather_setup, "card_full_span_margins");
        }
        else if (layoutViewType == 31) {
            return new Pair<>(ElectionViewUtils.INSTANCE.getLayoutId(), "card_full_span_margins");
        }

        return null;
    }

    @Override
    protected void handleMainLoaderItems() {
        // For category 1768 with at least 10 items and some daily challenge playable, a synthetic
        // game section goes in at index 10; with exactly 10 items it becomes the last item.
        if (mCategoryId == 1768L && mItems.size() >= 10 && GamesUtils.canPlayDailyAnyDailyChallenge(getContext())) {
            // Create a fake section for games on HP
            Section section = new Section(SectionType.GAME.toString(), "", "", null, "", null, null);
            mItems.add(10, section);
        }

        // The size check keeps add() in range, since an index equal to size appends. This runs
        // after the game insertion, so the configured position counts the game card if one was
        // added.
        if (CommonsBase.sConfiguration.isGameAppAdInHpEnable() && mCategoryId == 1768L && !UtilsBase.isAppInstalled(getActivity(), "fr.fenbelix.crosswords") && mItems.size() >= CommonsBase.sConfiguration.getGameAppAdInHpPosition()) {
            Section section = new Section(SectionType.GAME_APP.toString(), "", "", null, "", null, null);
            mItems.add(CommonsBase.sConfiguration.getGameAppAdInHpPosition(), section);
        }

        //Launches flash loader
        for (int i = 0; i < mItems.size(); i++) {
            Section currentSection = mItems.get(i);
            if (currentSection.getType() != null  && currentSection.getType().equals(SectionType.FLASH.toString())) {
                mFlashesSection = true;

                if (LoaderManager.getInstance(this).getLoader(11000) != null) {
                    LoaderManager.getInstance(this).restartLoader(11000, null, this);
                } else {
                    LoaderManager.getInstance(this).initLoader(11000, null, this);
                }

                if (CommonsBase.sConfiguration.getElectionsWidget() == 1 || CommonsBase.sConfiguration.getElectionsWidget() == 2) {
                    Section section = new Section(SectionType.ELECTIONS.toString(), "", "", null, "", null, null);
                    mItems.add(i + 1, section);
                }

                break;
            }
        }

        // For the first WEATHER section the adapter is created once and then reused, its items are
        // prepared, and a weather download starts for this category.
        for (int i = 0; i < mItems.size(); i++) {
            Section currentSection = mItems.get(i);
            if (currentSection.getType() != null && currentSection.getType().equals(SectionType.WEATHER.toString())) {
                if (mWeatherAdapter == null) {
                    mWeatherAdapter = new WeatherAdapter(mCategoryId);
                }

                WeatherUtils.handleItems(mWeatherAdapter);
                WeatherDownloadService.startWeatherDownload(getActivity(), false, mCategoryId);
                break;
            }
        }

        showNewsInfo();
    }

    /**
     * Stores the category id and visibility in the arguments under "category_id" and "visible".
     */
    public static SectionsFragment newInstance(long categoryId, boolean isVisible) {
        SectionsFragment fragment = new SectionsFragment();
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        args.putBoolean("visible", isVisible);
        fragment.setArguments(args);

        return fragment;
    }

    private int[] getFlashArticles() {
        return CommonsBase.sIsTabletVersion ? FLASH_ARTICLES_TABLET : FLASH_ARTICLES;
    }

    private int getFlashLimit() {
        return CommonsBase.sIsTabletVersion ? FLASH_ARTICLES_TABLET.length : FLASH_ARTICLES.length;
    }

    /**
     * The news loader id is the category id plus 10000, so category 1768 uses loader 11768.
     */
    private int getNewsLoaderId() {
        return (int)mCategoryId + 10000;
    }

    /**
     * Shows the banner while the section info for this category reports more than zero news items,
     * and hides it otherwise. A tap hides it, reloads the news loader, flags the next news
     * download as needed, and resets the category's sections.
     */
    private void showNewsInfo() {
        if (getView() != null) {
            if (ArticleCommons.sSectionInfo.get(mCategoryId) != null && ArticleCommons.sSectionInfo.get(mCategoryId).getNumberOfNews() > 0) {
                getView().findViewById(R.id.news_layout).setVisibility(View.VISIBLE);

                ((TextView)getView().findViewById(R.id.news_info)).setText(getResources().getQuantityString(R.plurals.news_card_info, ArticleCommons.sSectionInfo.get(mCategoryId).getNumberOfNews(), ArticleCommons.sSectionInfo.get(mCategoryId).getNumberOfNews()));

                getView().findViewById(R.id.news_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getView() != null) {
                            getView().findViewById(R.id.news_layout).setVisibility(View.GONE);

                            if (LoaderManager.getInstance(SectionsFragment.this).getLoader(getNewsLoaderId()) != null) {
                                LoaderManager.getInstance(SectionsFragment.this).restartLoader(getNewsLoaderId(), null, SectionsFragment.this);
                            } else {
                                LoaderManager.getInstance(SectionsFragment.this).initLoader(getNewsLoaderId(), null, SectionsFragment.this);
                            }

                            if (ArticleCommons.sSectionInfo.get(mCategoryId) != null) {
                                ArticleCommons.sSectionInfo.get(mCategoryId).setLastNewsDownloadedTimeNeededToDownload();
                            }

                            ArticleDatabaseService.resetCategorySections(getActivity(), mCategoryId);
                        }
                    }
                });
            } else {
                getView().findViewById(R.id.news_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only category 1768 gets the news-downloaded receiver and loader 13000; the receiver is
        // registered later, in onStart.
        if (mCategoryId == 1768L) {
            mFeedbackReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Acts only when the broadcast's category extra matches; a missing extra reads
                    // as 0.
                    if (intent.getAction().equals("fenbelix.news.downloaded")) {
                        long categoryId = intent.getLongExtra(Intent.EXTRA_TEXT, 0);
                        if (categoryId == mCategoryId) {
                            showNewsInfo();
                        }
                    }
                }
            };

            // Loader 13000 queries category 1765 for articles not fully read, at most six;
            // onLoadFinished passes its result to the base class.
            LoaderManager.getInstance(this).initLoader(13000, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The base class gets the first try at every id; this fragment's own loaders are built
        // only when it returns null.
        Loader<Cursor> loader = super.onCreateLoader(id, args);

        if (loader != null) {
            return loader;
        }
        else if (id == getNewsLoaderId()) {
            return new CursorLoader(getActivity(), DatabaseContract.SectionEntry.buildSectionNews(mCategoryId), null, null, null, null);
        }
        else if (id == 11000 && mFlashesSection) {
            // Flash query for category 1000001, newest news first, capped at getFlashLimit rows: 3
            // on phones, 4 on tablets.
            return new CursorLoader(getActivity(), DatabaseContract.ArticleEntry.buildArticleCategory(1000001L), FlashesContainerFragment.PROJECTION, null, null, "is_news DESC, position, update_timestamp DESC, date_created DESC LIMIT " + getFlashLimit());
        }
        else if (id == 13000) {
            return new CursorLoader(getActivity(), DatabaseContract.ArticleEntry.buildArticleCategoryNotFullyRead(1765L), FavouritesFragment.PROJECTION, null, null, "is_news DESC, position, update_timestamp DESC, date_created DESC LIMIT 6");
        }
        return null;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, Cursor data) {
        // Null or closed cursors are dropped before any branch reads them.
        if (data == null || data.isClosed()) {
            return;
        }

        // Only the first news row is read. An existing news section at position 0 is replaced;
        // otherwise one is inserted and the old first card is rebound. The list then scrolls back
        // to the top.
        if (loader.getId() == getNewsLoaderId() && data.moveToFirst()) {
            Section section = Section.newInstance(UtilsBase.getHashtable(data));

            if (mItems.size() != 0 && mItems.get(0).getType().equals(SectionType.NEWS.toString())) {
                mItems.remove(0);
                mItems.add(0, section);
                mAdapter.notifyDataSetChanged();
            } else {
                mItems.add(0, section);

                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemChanged(1);
            }

            mRecyclerView.smoothScrollToPosition(0);
            setScrollValue(0);
            return;
        }
        else if (mFlashesSection && loader.getId() == 11000 && data.moveToFirst()) {
            mFlashes.clear();
            while (!data.isAfterLast()) {
                mFlashes.add(Article.newInstance(UtilsBase.getHashtable(data)));
                data.moveToNext();
            }

            for (int i = 0; i < mItems.size(); i++) {
                Section currentSection = mItems.get(i);
                if (currentSection.getType() != null  && currentSection.getType().equals(SectionType.FLASH.toString())) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
            return;
        }

        // Other loaders, including 13000 and a news or flash cursor with no rows, go to the base
        // class.
        super.onLoadFinished(loader, data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the last news download was at least five minutes ago, news downloads now; otherwise
        // the timer waits out the rest. A download two minutes ago gives a three-minute delay.
        // With no recorded time, the timer waits the full five minutes.
        if (mCategoryId == 1768L) {
            if (ArticleCommons.sSectionInfo.containsKey(mCategoryId) && ArticleCommons.sSectionInfo.get(mCategoryId).getLastNewsDownloadTime() > 0 ) {
                long lastSyncTime = ArticleCommons.sSectionInfo.get(mCategoryId).getLastNewsDownloadTime();
                if ((lastSyncTime + TimeUnit.MINUTES.toMillis(5)) <= System.currentTimeMillis()) {
                    downloadNews();
                } else {
                    mTimerHandler.postDelayed(mTimerRunnable, (lastSyncTime + TimeUnit.MINUTES.toMillis(5)) - System.currentTimeMillis());
                }
            } else {
                mTimerHandler.postDelayed(mTimerRunnable, TimeUnit.MINUTES.toMillis(5));
            }
        }

        // Registering here and unregistering in onStop means broadcasts arrive only while the
        // fragment is started.
        if (mFeedbackReceiver != null) {
            IntentFilter filter = new IntentFilter();

            filter.addAction("fenbelix.news.downloaded");

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the pending refresh and destroys the news loader so no news result arrives while
        // stopped; onStart schedules the timer again.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        LoaderManager.getInstance(this).destroyLoader(getNewsLoaderId());

        if (mFeedbackReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
        }
    }
}
