/*
 * Shows the flash news of one category as a scrolling list, with optional ads, and pages more
 * items in as the user scrolls. A CursorLoader reads the category's rows ordered by "position",
 * and onLoadFinished rebuilds mItems from them. mItems mixes ArticleBase objects with String
 * markers: the ad tag, the loading tag and day headers. FlashesAdapter picks each row's view type
 * from the class or text of its element. Downloads are scheduled through GraphQLFlashesWorker, and
 * failures come back as an "hp_download_error" local broadcast. The calls must run in order:
 * onCreateView sets mRecyclerView, onActivityCreated builds the adapter, the swipe layout and the
 * receiver, and only then does onStart register that receiver.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.GAMAdsManager;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLFlashesWorker;
import fr.fentefen.lefigarov3.helpers.BannerHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ConsentUtils;

import org.apache.commons.lang3.time.FastDateFormat;

public class SingleFlashFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Marker strings stored in mItems. getItemViewType tells them apart from day headers by
     * equals, and any other String becomes a day header.
     */
    private static final String LOADING_TAG = "LOADING";
    private static final String AD_TAG = "AD";

    /**
     * 24-hour time shown on each flash card. DATE_FORMAT gives a French weekday, day and month for
     * day headers older than yesterday.
     */
    public static final FastDateFormat HOUR_FORMAT = FastDateFormat.getInstance("HH:mm");
    public static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("EEEE d MMMM", Locale.FRANCE);
    /**
     * Indexed by the article priority value (0 to 2), so both arrays need one entry per priority
     * level. Only the highest level gets the semibold font.
     */
    public static final int[] TITLE_COLOR = new int[]{R.color.flash_normal, R.color.flash_hot, R.color.flash_very_hot};

    public static final int[] TITLE_FONT = new int[]{R.font.sourcesanspro_regular, R.font.sourcesanspro_regular, R.font.sourcesanspro_semibold};

    private RecyclerView mRecyclerView;
    private FlashesAdapter mAdapter;
    /**
     * Rows shown by the adapter. Holds ArticleBase, AD_TAG, LOADING_TAG or a day header text, and
     * is cleared and rebuilt on each cursor delivery.
     */
    private List<Object> mItems;

    private long mFlashCategoryId;
    private String mFlashCategoryName;

    private BroadcastReceiver mFeedbackReceiver;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private LifecycleAdHandler mLifecycleAdHandler;

    /**
     * mIsLoading blocks a second page request until a cursor with rows or an error broadcast
     * arrives. mCanLoadAd lets each newly created ad view load only once.
     */
    private boolean mIsLoading = false;
    private boolean mCanLoadAd = true;

    public SingleFlashFragment() {
        // Built at construction so that lifecycle callbacks always find a non-null list and ad
        // handler, even before the view exists.
        mItems = new ArrayList<>();
        mLifecycleAdHandler = new LifecycleAdHandler();
    }

    public static SingleFlashFragment newInstance(long categoryId, String categoryName) {
        SingleFlashFragment fragment = new SingleFlashFragment();
        Bundle bundle = new Bundle();
        // These keys match saveState and restoreState, so populateArguments can read them back
        // through restoreState.
        bundle.putLong("category_id", categoryId);
        bundle.putString("name", categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    // LOADER

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Only this fragment's per-category id gets a loader; any other id returns null.
        if (id == getLoaderId()) {
            return new CursorLoader(getActivity(),
                    ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(mFlashCategoryId),
                    null,
                    null,
                    null,
                    "position");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or closed cursor leaves both the list and the refresh indicator untouched.
        if (loader.getId() == getLoaderId() &&
                cursor != null && !cursor.isClosed()) {
            mItems.clear();
            // An empty cursor leaves mItems empty and keeps mIsLoading as it was. The error and
            // placeholder views also stay as they were.
            if (cursor.moveToFirst()) {
                mIsLoading = false;
                getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);
                getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);

                if (!ConsentUtils.isSubscriber()) {
                    // When ConsentUtils.isSubscriber() returns false, the ad slot is always placed first. hideAd
                    // relies on it being at index 0.
                    mItems.add(AD_TAG);
                }

                // currentRef is the start of the day the last header covered, and it starts at
                // today, so today's flashes get no header. Example: an article from yesterday
                // 15:00 falls below today's start, matches the start of yesterday (offset -1) and
                // adds the "yesterday" text. currentRef then moves to yesterday's start, so later
                // articles from that day add no further header.
                long currentRef = UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
                String previousId = null;
                while (!cursor.isAfterLast()) {

                    // Rows that give no ArticleBase are skipped and do not change previousId.
                    HPItem item = HPItem.Companion.newInstance(cursor);

                    if (item != null && item.getItem() != null && item.getItem().getArticleBase() != null) {

                        ArticleBase article = item.getItem().getArticleBase();

                        if (article.getCreatedTimestamp() < currentRef || article.getCreatedTimestamp() > currentRef + TimeUnit.DAYS.toMillis(1)) {
                            if (UtilsBase.getTimeMillisOfStartDay(article.getCreatedTimestamp(), 0) == UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), -1)) {
                                mItems.add(getString(R.string.flash_yesterday));
                            } else {
                                mItems.add(DATE_FORMAT.format(new Date(article.getCreatedTimestamp())));
                            }

                            currentRef = UtilsBase.getTimeMillisOfStartDay(article.getCreatedTimestamp(), 0);
                        }

                        // Only removes a duplicate that directly follows the same id, because
                        // previousId holds just the last added article.
                        if (!article.getId().equals(previousId)) {
                            mItems.add(article);
                            previousId = article.getId();
                        }
                    }

                    cursor.moveToNext();
                }

                // The loading row sits last, so binding it triggers the next page request in
                // onBindViewHolder.
                if (!isFullyLoaded()) {
                    // add a LOADING
                    mItems.add(LOADING_TAG);
                }
            }
            // Stopped even when the cursor is empty, so a swipe refresh never spins forever.
            mSwipeRefreshLayout.setRefreshing(false);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses integer division. Example: 19 rows give (19+1)/20 = 1, which is not 20, so more pages
     * are still wanted. Only sizes 399 to 418 return true.
     */
    private boolean isFullyLoaded() {
        // full article counter
        return (((mItems.size() + 1) / 20) == 20);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    // DOWNLOAD

    private void makeDownload(int pageNumber) {
        // Can be reached from adapter binds and click handlers, so it bails out when the fragment
        // is detached or has no view.
        if (getActivity() == null || getView() == null) {
            return;
        }

        getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);

        // Only schedules the work. New rows reach the list through the loader, and failures
        // through the broadcast receiver.
        GraphQLFlashesWorker.Companion.scheduleWork(pageNumber, mFlashCategoryId);
    }

    // EXTRAS

    private static void changeFontSize(TextView textView, int sizeAddition) {
        int fontSizeIndex = UtilsBase.getFontSizeIndex(textView.getContext());
        // The base size comes from the user's font size setting. Callers pass a negative addition:
        // -2 for flash cards, -6 for day headers.
        textView.setTextSize(CommonsBase.FONT_SIZES[fontSizeIndex][0] + sizeAddition);
    }

    private int getLoaderId() {
        // Keeps one loader id per category, for example category 12 gives 6012. The long is
        // truncated to int.
        return 6000 + (int) mFlashCategoryId;
    }

    // LIFECYCLE
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Button click
        getView().findViewById(R.id.hp_button_refresh).setOnClickListener(view -> {
            if (getView() != null) {
                // Shows the shimmer placeholder again before reloading the first page after an
                // error.
                getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
            }
            makeDownload(0);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FlashesAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // flashes
        mSwipeRefreshLayout = getView().findViewById(R.id.srl_main);
        makeDownload(0);

        // Pull-to-refresh logs a stat with id 23 and the category name, then reloads page 0.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            Map<String, Object> stat = new HashMap<>();
            stat.put("graphql_id", "");
            stat.put("title", mFlashCategoryName);
            stat.put("url", "");
            stat.put("is_flash", true);
            StatsManager.handleStat(getActivity(), 23, stat);
            makeDownload(0);
        });

        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The error is only applied when the broadcast's category_id matches this
                // fragment. A missing extra reads as -1.
                if (intent.getAction().equals("hp_download_error") &&
                        intent.getLongExtra("category_id", -1) == mFlashCategoryId) {
                    // Clearing mIsLoading allows scrolling to the end to request the page again.
                    mIsLoading = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getView() != null) {
                        getView().findViewById(R.id.hp_error_occured).setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // Called last, after mAdapter and mSwipeRefreshLayout exist, because onLoadFinished uses
        // both.
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_flash_single, container, false);

        mRecyclerView = view.findViewById(R.id.recycler);

        // Puts the system bar inset into the bottom padding so the last row is not hidden. The
        // other sides are set to 0.
        ViewCompat.setOnApplyWindowInsetsListener(mRecyclerView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mRecyclerView.setPadding(0, 0, 0, insets.bottom);

            return windowInsets;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Frees the ad handler before the view goes. The handler itself lives as long as the
        // fragment.
        mLifecycleAdHandler.destroy();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Register to local broadcast manager
        IntentFilter filter = new IntentFilter();
        filter.addAction("hp_download_error");
        // The receiver is created in onActivityCreated, which runs before onStart, and is
        // unregistered in onStop to keep the pair balanced.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, filter);
        mLifecycleAdHandler.resume();
        handleShimmerAnimation();
        handleDimensions();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister from local broadcast manager
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
        mLifecycleAdHandler.pause();
        handleShimmerAnimation();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        handleDimensions();
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    /**
     * Runs the shimmer only while mIsFragmentStarted is set and the placeholder is visible, and
     * stops it otherwise. That is why onStart and onStop both call it.
     */
    private void handleShimmerAnimation() {
        if (getView() != null) {
            if (mIsFragmentStarted && getView().findViewById(R.id.hp_placeholder).getVisibility() == View.VISIBLE) {
                ((ShimmerFrameLayout) getView().findViewById(R.id.hp_placeholder)).startShimmer();
            } else {
                ((ShimmerFrameLayout) getView().findViewById(R.id.hp_placeholder)).stopShimmer();
            }
        }
    }

    // adapter
    private class FlashesAdapter extends RecyclerView.Adapter<FlashesAdapter.ViewHolder> {

        private static final int CARD_TYPE_NORMAL = 1;
        private static final int CARD_TYPE_DAY = 2;
        private static final int CARD_TYPE_LOADING = 3;
        private static final int CARD_TYPE_AD = 4;

        /**
         * Holds only itemView. Binding looks up child views by id each time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card;

            switch (viewType) {
                case CARD_TYPE_LOADING:
                    card = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spinner_view, parent, false);
                    ((ProgressBar) card.findViewById(R.id.spinner)).getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, UtilsBase.getColor(getResources(), R.color.primary_grey_color3)));
                    break;
                case CARD_TYPE_DAY:
                    card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_flash_date, parent, false);
                    break;
                case CARD_TYPE_AD:
                    card = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_combined_ads_small, parent, false);
                    // A freshly inflated ad view has not loaded yet, so its first bind may load
                    // it.
                    mCanLoadAd = true;
                    break;
                case CARD_TYPE_NORMAL:
                default:
                    card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_flash, parent, false);
                    break;
            }
            return new ViewHolder(card);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final View view = holder.itemView;

            switch (getItemViewType(position)) {
                case CARD_TYPE_NORMAL: {
                    proceedWithFlashArticle(getActivity(), view, (ArticleBase) mItems.get(position), mFlashCategoryId);
                    // Margin: larger top padding for the first article of the list
                    final View mainView = view.findViewById(R.id.main_view);
                    // When ConsentUtils.isSubscriber() returns false, row 0 is the ad slot and the first article sits
                    // at position 1. Those rows get the larger top margin.
                    if (position == 0 || (position == 1 && !ConsentUtils.isSubscriber())) {
                        // Both branches set the top padding, so a recycled view that was once the
                        // first row does not keep the larger margin.
                        view.findViewById(R.id.main_view).setPadding(mainView.getPaddingLeft(),
                                getResources().getDimensionPixelSize(R.dimen.activity_margin),
                                mainView.getPaddingRight(),
                                mainView.getPaddingBottom());
                    } else {
                        view.findViewById(R.id.main_view).setPadding(mainView.getPaddingLeft(),
                                getResources().getDimensionPixelSize(R.dimen.default_items_padding),
                                mainView.getPaddingRight(),
                                mainView.getPaddingBottom());
                    }
                    break;
                }
                case CARD_TYPE_DAY: {
                    ((TextView) view.findViewById(R.id.title)).setText((String) mItems.get(position));
                    changeFontSize((TextView) view.findViewById(R.id.title), -6);
                    break;
                }
                case CARD_TYPE_AD: {
                    // Rebinding the same ad view after scrolling does not trigger a second ad
                    // request.
                    if (mCanLoadAd) {
                        mCanLoadAd = false;
                        proceedWithAd(holder.itemView);
                    }
                    break;
                }
            }
            // Should we get more items ?
            if (position == mItems.size() - 1 &&
                    !isFullyLoaded() &&
                    !mIsLoading) {
                mIsLoading = true;
                // Positions count ad and header rows too. Example: binding position 20 requests
                // page 21/20 = 1, and position 40 requests page 2. Stat 6003 is sent only from
                // page 2 up.
                int pageToLoad = (position + 1) / 20;
                makeDownload(pageToLoad);
                if (pageToLoad > 1) {
                    Map<String, Object> metaData = new HashMap<>();
                    metaData.put("value", "flash_" + pageToLoad);
                    StatsManager.handleStat(getActivity(), 6003, metaData);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // ArticleBase is checked first, so only String elements reach the equals checks.
            if (mItems.get(position) instanceof ArticleBase) {
                return CARD_TYPE_NORMAL;
            } else if (mItems.get(position).equals(AD_TAG)) {
                return CARD_TYPE_AD;
            } else if (mItems.get(position).equals(LOADING_TAG)) {
                return CARD_TYPE_LOADING;
            } else {
                return CARD_TYPE_DAY;
            }
        }
    }

    private void proceedWithAd(final View view) {
        // Activity dimensions
        UtilsBase.getScreenWidth(getActivity());

        getResources().getDimensionPixelSize(R.dimen.activity_margin);

        // The premium backfill view is hidden before loading and shown only when the ad fails, if
        // the layout has one.
        if (view.findViewById(R.id.premium_info) != null) {
            view.findViewById(R.id.premium_info).setVisibility(View.GONE);
        }

        GAMAdsManager.initializeAndLoadAd(getActivity(), view, AdsUtils.getAdsBlocId(AdsUtils.getDefaultAdsId(), 1), 1, null, "http://www.news.example/", new BannerHostListener() {

                    @Override
                    public void adFailed() {
                        // Premium backfill
                        if (view.findViewById(R.id.premium_info) != null) {
                            // When the ad fails, the premium backfill and the banner container are
                            // shown in its place, and a click opens screen 15 with location 5.
                            view.findViewById(R.id.premium_info).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.combined_ads_banner).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.premium_backfill_clickable).setOnClickListener(v1 -> {
                                if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                                    Map<String, Object> metaData = new HashMap<>();
                                    metaData.put("location", 5);
                                    metaData.put("url", "https://www.news.example/flash-actu");
                                    ((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, metaData);
                                }
                            });
                        } else {
                            // Layouts without a backfill drop the ad row instead.
                            hideAd();
                        }
                    }

                    @Override
                    public Map<String, String> getOnePlusXAudience() {
                        return null;
                    }
                }, mLifecycleAdHandler, null, 1, 2);
    }

    private void hideAd() {

        // Only removes the ad when it is the first element, as onLoadFinished places it.
        // mCanLoadAd is reset so a later ad view can load again.
        if (mItems.size() > 0 && mItems.get(0).equals(AD_TAG)) {
            mItems.remove(0);
            mAdapter.notifyItemRemoved(0);
            mCanLoadAd = true;
        }
    }

    // ARGUMENTS

    @Override
    protected void saveState(Bundle bundle) {
        bundle.putLong("category_id", mFlashCategoryId);
        bundle.putString("name", mFlashCategoryName);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Defaults to category 0 and a null name when the keys are missing.
        mFlashCategoryId = bundle.getLong("category_id", 0);
        mFlashCategoryName = bundle.getString("name");
    }

    @Override
    protected void populateArguments(Bundle bundle) {
        restoreState(bundle);
    }

    // CARD

    public static void proceedWithFlashArticle(final Activity activity, final View view, final ArticleBase item, final long categoryId) {
        ((TextView) view.findViewById(R.id.hour)).setText(HOUR_FORMAT.format(new Date(item.getCreatedTimestamp())));
        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(item.getTitle() +
                (item.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM ? "\u00A0<font color=#e9b528>\u0498</font>" : "")));

        // Applied on every bind, starting from the base size each time, so recycled cards do not
        // drift in size.
        changeFontSize((TextView) view.findViewById(R.id.title), -2);
        changeFontSize((TextView) view.findViewById(R.id.hour), -2);

        // The priority value picks both the colour and the font. Read articles keep the hue at
        // alpha 128, about half opacity.
        int colour = UtilsBase.getColor(view.getContext().getResources(), TITLE_COLOR[item.getPriority().getValue()]);

        if (item.isRead()) {
            colour = UtilsBase.getAlphaColour(128, colour);
        }

        Typeface typeFace = ResourcesCompat.getFont(view.getContext(), TITLE_FONT[item.getPriority().getValue()]);

        ((TextView) view.findViewById(R.id.hour)).setTextColor(colour);
        ((TextView) view.findViewById(R.id.hour)).setTypeface(typeFace);
        ((TextView) view.findViewById(R.id.title)).setTextColor(colour);
        ((TextView) view.findViewById(R.id.title)).setTypeface(typeFace);

        // The click handler is attached only when the application implements
        // LeFenbelixApplicationInterface. It opens screen 4 with the section's article list so the
        // reader can move between that category's articles.
        if (activity != null && activity.getApplication() instanceof LeFenbelixApplicationInterface) {
            view.findViewById(R.id.main_view).setOnClickListener(v -> {
                Map<String, Object> params = new HashMap<>();
                params.put("category_id", categoryId);
                params.put("article_id", item.getId());
                params.put("articles", ArticleDirectDatabase.getArticleToOpenFromSection(view.getContext(), categoryId));
                params.put("article_from", 1);
                ((LeFenbelixApplicationInterface) activity.getApplication()).openActivity(view.getContext(), 4, params);
            });
        }
    }
}
