/*
 * Shows a paged, day-grouped list of news flashes for one of three categories, chosen with three
 * header buttons. One CursorLoader per category queries the article provider, and onLoadFinished
 * rebuilds mItems as a mixed list: an optional ad marker, day-header strings, Article objects and
 * a trailing loading marker. FlashesAdapter maps each entry to a card type. Binding the last row
 * asks ArticleDownloadService for the next page, and mIsLoading keeps that to one request until
 * the loader delivers rows again. Vertical scroll distance builds up in mScrollOffset and is
 * forwarded to the hosting activity as its bar alpha.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.database.Cursor;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.AdsManager;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.ArticleBase;
import fr.fentefen.lefigarov3.ui.dialogs.LoginAbstractDialog;
import fr.fentefen.lefigarov3.ui.dialogs.LoginCloseAdsDialog;
import fr.fentefen.lefigarov3.ui.views.FenbelixHPScroll;
import fr.fentefen.lefigarov3.ui.views.FenbelixHPScrollReceiver;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.FontUtilsBase;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FlashesContainerFragment extends BaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, FenbelixHPScroll {
    /**
     * Columns read from each row and turned into an Article through UtilsBase.getHashtable in
     * onLoadFinished.
     */
    public static final String[] PROJECTION = {
            "_id",
            "title",
            "category_id",
            "read",
            "date_created",
            "importance",
            "default_image"
    };
    /**
     * HOUR_FORMAT uses the default locale, while DATE_FORMAT always formats day-header text with
     * French day and month names.
     */
    public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE);
    /**
     * FLASH_CIRCLES, HOUR_COLOR and TITLE_COLOR are indexed by article importance, so importance
     * must be 0, 1 or 2 or the lookups in proceedWithFlashArticle throw.
     */
    public static final int[] FLASH_CIRCLES = {R.drawable.flash_circle_gray, R.drawable.flash_circle_orange, R.drawable.flash_circle_red};
    public static final int[] HOUR_COLOR = {R.color.flash_color_gray, R.color.flash_color_black, R.color.flash_color_black};
    public static final int[] TITLE_COLOR = {R.color.flash_color_black, R.color.flash_circle_orange, R.color.flash_circle_red};
    /**
     * TITLES, FLASH_STAT_TITLE, FLASH_GTM_NAME, BUTTONS and FLASH_IDS are parallel arrays indexed
     * by mFlashCategory, so all must keep the same order and length.
     */
    public static final String[] TITLES = {"Actualité", "Economie", "Sport"};
    public static final String[] FLASH_STAT_TITLE = {"FlashActu", "FlashEco", "FlashSport"};
    public static final String[] FLASH_GTM_NAME = {"Flash Actu", "Flash Eco", "Flash Sport"};
    private static final int[] BUTTONS = {R.id.flash_actu, R.id.flash_eco, R.id.flash_sport};
    private static final long[] FLASH_IDS = {1000001, 1000002, 1000003};
    /**
     * Marker strings stored in mItems. getItemViewType tells them apart from day-header strings
     * with equals.
     */
    private static final String LOADING_TAG = "LOADING";
    private static final String AD_TAG = "AD";
    private FlashesAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set when a download is requested and cleared only when the loader delivers a non-empty
     * cursor, so end-of-list binds do not queue duplicate pages.
     */
    private boolean mIsLoading = false;
    /**
     * Gates proceedWithAd so one ad view loads its banner once. It is set back to true when a new
     * ad view is created or the ad row is removed.
     */
    private boolean mCanLoadAd = true;
    private int mFlashCategory = 0;
    private int mScrollOffset = 0;
    /**
     * Backing list for the adapter. Entries are AD_TAG, day-header Strings, Article objects and
     * LOADING_TAG, in display order.
     */
    private List<Object> mItems = new ArrayList<>();

    /**
     * Gives each category its own loader id (6000, 6001, 6002), so switching categories does not
     * reuse another category's cursor.
     */
    private int getLoaderId() {
        return mFlashCategory + 6000;
    }

    /**
     * Removes the ad row only when it sits at position 0, which is the only place onLoadFinished
     * puts it.
     */
    private void hideAd() {
        if (mItems.size() > 0 && mItems.get(0).equals(AD_TAG)) {
            mItems.remove(0);
            mAdapter.notifyItemRemoved(0);

            mCanLoadAd = true;
        }
    }

    /**
     * True only when (size + 1) / 20 equals 20, meaning a size from 399 to 418. For example, 398
     * items give 399 / 20 = 19, so paging continues.
     */
    private boolean isFullyLoaded() {
        return (mItems.size() + 1) / 20 == 20;
    }

    /**
     * Stores the category under "flash_category", the same key restoreState reads through
     * populateArguments.
     */
    public static FlashesContainerFragment newInstance(int flashCategory) {
        FlashesContainerFragment fragment = new FlashesContainerFragment();

        Bundle args = new Bundle();
        args.putInt("flash_category", flashCategory);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The banner width is the screen width minus the margin on both sides. The premium block
     * starts hidden and is scaled to fill that width relative to a 300dp (320dp on tablets)
     * design. For example, a 1000px width with 300dp = 750px gives a scale of about 1.33.
     */
    private void proceedWithAd(View cardView) {
        int screenWidth = UtilsBase.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.activity_margin) * 2;

        if (cardView.findViewById(R.id.premium_info) != null) {
            View premiumInfo = cardView.findViewById(R.id.premium_info);

            premiumInfo.setVisibility(View.GONE);
            float rate = ((float) screenWidth / UtilsBase.dpToPx(getActivity(), CommonsBase.sIsTabletVersion ? 320.0f : 300.0f));
            premiumInfo.setScaleX(rate);
            premiumInfo.setScaleY(rate);
        }

        AdsManager.loadAd(cardView, (ViewGroup) cardView.findViewById(R.id.banner_holder), AdsUtils.getAdsBlocId(AdsUtils.getDefaultAdsId(), 1), screenWidth, 1, null, "http://www.lefigaro.fr/");
    }

    /**
     * Static so it can bind a flash card outside this adapter. It fills the hour, title, colours,
     * importance circle and font, then wires the tap to open the article slides for
     * flashCategoryId.
     */
    public static void proceedWithFlashArticle(View cardView, final Article article, final long flashCategoryId) {
        ((TextView) cardView.findViewById(R.id.hour)).setText(HOUR_FORMAT.format(new Date(article.getDateCreated())));

        // When the article has a default image, a trailing marker character is added to the title
        // before HTML parsing.
        if (!TextUtils.isEmpty(article.getDefaultImage())) {
            ((TextView) cardView.findViewById(R.id.title)).setText(Html.fromHtml(article.getTitle() + " ƀ"));
        } else {
            ((TextView) cardView.findViewById(R.id.title)).setText(Html.fromHtml(article.getTitle()));
        }
        int textColor = UtilsBase.getColor(cardView.getContext().getResources(), HOUR_COLOR[article.getImportance()]);

        // Read flashes have their hour and title colours passed through Utils.getAlphaColour with
        // 128.
        if (article.isRead()) {
            textColor = Utils.getAlphaColour(128, textColor);
        }
        ((TextView) cardView.findViewById(R.id.hour)).setTextColor(textColor);

        int titleColor = UtilsBase.getColor(cardView.getContext().getResources(), TITLE_COLOR[article.getImportance()]);

        if (article.isRead()) {
            titleColor = Utils.getAlphaColour(128, titleColor);
        }

        ((TextView) cardView.findViewById(R.id.title)).setTextColor(titleColor);
        cardView.findViewById(R.id.circle).setBackgroundResource(FLASH_CIRCLES[article.getImportance()]);

        // Importance 2 gets the Clarendon LT face and the other levels get Clarendon BT.
        if (article.getImportance() == 2) {
            FontUtils.applyClarendonLTFont(cardView.findViewById(R.id.title));
        } else {
            FontUtils.applyClarendonBTFont(cardView.findViewById(R.id.title));
        }

        cardView.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleActivityHelper.openArticleSlidesActivity(cardView.getContext(), flashCategoryId, article.getId(), "", 1, null, null);
            }
        });
    }

    private void sendStat() {
        Map<String, Object> stat = new HashMap<>();
        stat.put("title", FLASH_STAT_TITLE[mFlashCategory]);
        stat.put("gtm_title", FLASH_GTM_NAME[mFlashCategory]);
        stat.put("flash_name", TITLES[mFlashCategory]);
        stat.put("source", "lefigaro.fr");

        getActivity();
    }

    /**
     * Switching requires a created view. It scrolls to the top, marks the chosen button and its
     * FrameLayout parent as selected, clears the others, and starts that category's loader.
     */
    private void setSelected(int pos) {
        if (getView() != null) {
            mRecyclerView.scrollToPosition(0);

            for (int i = 0; i < BUTTONS.length; i++) {
                if (i == pos) {
                    mFlashCategory = pos;

                    getView().findViewById(BUTTONS[i]).setSelected(true);
                    ((FrameLayout) getView().findViewById(BUTTONS[i]).getParent()).setSelected(true);

                    Loader loader = LoaderManager.getInstance(this).getLoader(getLoaderId());

                    // A loader that already exists for this id, from an earlier visit to the
                    // category, is restarted so it queries again. Otherwise initLoader creates it.
                    if (loader != null) {
                        LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, this);
                    } else {
                        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
                    }
                } else {
                    getView().findViewById(BUTTONS[i]).setSelected(false);
                    ((FrameLayout) getView().findViewById(BUTTONS[i]).getParent()).setSelected(false);
                }
            }
        }
    }

    public int getFlashCategory() {
        return mFlashCategory;
    }

    /**
     * If the list really is at the top, the accumulated offset is reset to 0, so drift from summed
     * dy values does not leave the bar alpha off.
     */
    @Override
    public int getScrollValue() {
        if (mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() == 0) {
            mScrollOffset = 0;
        }

        return mScrollOffset;
    }

    /**
     * The adapter is attached here, after onCreateView has set mRecyclerView. The category
     * restored from the arguments then starts its loader.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FlashesAdapter();
        mRecyclerView.setAdapter(mAdapter);

        setSelected(mFlashCategory);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flash_actu:
            case R.id.flash_eco:
            case R.id.flash_sport:
                // Tapping another category resets the scroll offset and bar alpha and switches the
                // list. Tapping the already selected one only scrolls back to the top.
                if (!v.isSelected()) {
                    for (int i = 0; i < BUTTONS.length; i++) {
                        if (BUTTONS[i] == v.getId()) {
                            mScrollOffset = 0;

                            setSelected(i);

                            if (getActivity() instanceof FenbelixHPScrollReceiver) {
                                ((FenbelixHPScrollReceiver) getActivity()).setBarAlpha(0);
                            }

                            break;
                        }
                    }
                } else {
                    mScrollOffset = 0;

                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        // Only the current category's id produces a loader, and any other id returns null. Rows
        // are sorted with news-flagged items first, then position, then newest update and creation
        // times.
        if (id == getLoaderId()) {
            loader = new CursorLoader(getActivity(),
                    DatabaseContract.ArticleEntry.buildArticleCategory(FLASH_IDS[mFlashCategory]),
                    PROJECTION, null, null,
                    "is_news DESC, position, update_timestamp DESC, date_created DESC");
        }

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_flashes_container, container, false);

        // On KitKat and later, the main view is pushed down by the status bar height.
        if (UtilsBase.hasKitKat()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.findViewById(R.id.main_view).getLayoutParams();
            params.topMargin = UtilsBase.getStatusBarHeight(getActivity());
        }

        FontUtilsBase.overrideFonts(rootView, FontUtils.FONT_LATO_REGULAR);

        for (int i = 0; i < BUTTONS.length; i++) {
            rootView.findViewById(BUTTONS[i]).setOnClickListener(this);

            ((TextView) rootView.findViewById(BUTTONS[i])).setText(TITLES[i]);
        }
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The offset grows with each dy, is clamped at 0 so upward scrolls cannot go
                // negative, and is sent to the activity as the bar alpha value.
                if (dy != 0) {
                    mScrollOffset += dy;

                    if (mScrollOffset < 0) {
                        mScrollOffset = 0;
                    }
                    if (getActivity() instanceof FenbelixHPScrollReceiver) {
                        ((FenbelixHPScrollReceiver) getActivity()).setBarAlpha(mScrollOffset);
                    }
                }
            }
        });

        //Pull to refresh handling
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_main);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, Object> stat = new HashMap<>();
                stat.put("gtm_title", FLASH_GTM_NAME[mFlashCategory]);
                stat.put("remote_id", "");
                stat.put("title", FLASH_STAT_TITLE[mFlashCategory]);
                stat.put("is_flash", true);

                getActivity();

                // Without a network, a toast is shown and the spinner stopped at once. Otherwise
                // page 1 is requested, and the spinner stays on until onLoadFinished turns it off.
                if (UtilsBase.isNetworkAvailable(getActivity())) {
                    mIsLoading = true;

                    ArticleDownloadService.downloadFlashes(getActivity(), FLASH_IDS[mFlashCategory], 1);
                } else {
                    Utils.showToast(getActivity(), 1);

                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        AdsUtils.handleAdsLifecycle((ViewGroup) getView(), "ads", 3);

        super.onDestroyView();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only cursors for the current category are used. mItems is cleared first, so an empty
        // cursor leaves an empty list and shows the loading view.
        if (loader.getId() == getLoaderId() && cursor != null && !cursor.isClosed()) {
            mItems.clear();

            if (cursor.moveToFirst()) {
                mIsLoading = false;

                if (!UtilsBase.isPremium()) {
                    mItems.add(AD_TAG);
                }

                if (getView() != null) {
                    getView().findViewById(R.id.loading).setVisibility(View.GONE);
                }

                // currentDay starts as the start of today, so today's flashes get no header. A
                // flash outside [currentDay, currentDay + 1 day] adds a header for its own date
                // and moves currentDay to that day's start. For example, rows from today,
                // yesterday and yesterday again give article, header, article, article.
                long currentDay = UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), 0);

                while (!cursor.isAfterLast()) {
                    Article article = Article.newInstance(UtilsBase.getHashtable(cursor));

                    if (article.getDateCreated() < currentDay || article.getDateCreated() > (currentDay + TimeUnit.DAYS.toMillis(1))) {
                        mItems.add(DATE_FORMAT.format(new Date(article.getDateCreated())));

                        currentDay = UtilsBase.getTimeMillisOfStartDay(article.getDateCreated(), 0);
                    }
                    mItems.add(article);

                    cursor.moveToNext();
                }

                // A trailing spinner row is added unless isFullyLoaded. Binding that last row is
                // what triggers the next page.
                if (!isFullyLoaded()) {
                    mItems.add(LOADING_TAG);
                }
            } else {

                if (getView() != null) {
                    getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
                }
            }

            // This also ends a pull-to-refresh started in onRefresh.
            mSwipeRefreshLayout.setRefreshing(false);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onStart() {
        super.onStart();

        AdsUtils.handleAdsLifecycle((ViewGroup) getView(), "ads", 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        AdsUtils.handleAdsLifecycle((ViewGroup) getView(), "ads", 2);
    }

    @Override
    protected void populateArguments(Bundle args) {
        restoreState(args);
    }

    /**
     * Used both for fragment arguments and for saved state. Arguments from newInstance carry no
     * scroll_offset, so it defaults to 0.
     */
    @Override
    protected void restoreState(Bundle state) {
        mFlashCategory = state.getInt("flash_category", 0);
        mScrollOffset = state.getInt("scroll_offset", 0);
    }

    @Override
    protected void saveState(Bundle state) {
        state.putInt("flash_category", mFlashCategory);
        state.putInt("scroll_offset", mScrollOffset);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Builds one of four card types from mItems. It reads the fragment's fields directly, so it
     * must only be used while the fragment's list is current.
     */
    class FlashesAdapter extends RecyclerView.Adapter<FlashesAdapter.ViewHolder> {
        private static final int CARD_TYPE_NORMAL = 1;
        private static final int CARD_TYPE_DAY = 2;
        private static final int CARD_TYPE_LOADING = 3;
        private static final int CARD_TYPE_AD = 4;

        private FlashesAdapter() {
        }

        private void openPremiumSubscribe(View view) {
            ActivityHelper.openPremiumSubscribeActivity(getActivity(), 5, null, null, null);
        }

        private void showLoginDialog(View view) {
            LoginCloseAdsDialog.newInstance("Flash::Flash")
                    .show(getActivity().getSupportFragmentManager(), LoginAbstractDialog.TAG);

            Map<String, Object> stat = new HashMap<>();
            stat.put("value", "hpAdBloc");

            getActivity();
        }

        /**
         * Runs as the callback given to AdsManager.initializeAd. If the layout has a premium
         * block, it shows the block and links it to the subscription screen; otherwise the ad row
         * is removed through hideAd.
         */
        private void setupPremiumBackfill(View view) {
            if (view.findViewById(R.id.premium_info) != null) {
                view.findViewById(R.id.premium_info).setVisibility(View.VISIBLE);
                view.findViewById(R.id.combined_ads_banner).setVisibility(View.VISIBLE);
                view.findViewById(R.id.premium_backfill_clickable).setOnClickListener(v -> onPremiumSubscribeClick(v));
            } else {
                hideAd();
            }
        }

        public void onPremiumSubscribeClick(View view) {
            openPremiumSubscribe(view);
        }

        public void onLoginDialogClick(View view) {
            showLoginDialog(view);
        }

        public void bindPremiumBackfill(View view) {
            setupPremiumBackfill(view);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The Article check comes first. Any other entry that is neither marker string is
            // treated as a day-header String.
            if (mItems.get(position) instanceof Article) {
                return CARD_TYPE_NORMAL;
            } else if (mItems.get(position).equals(AD_TAG)) {
                return CARD_TYPE_AD;
            } else if (mItems.get(position).equals(LOADING_TAG)) {
                return CARD_TYPE_LOADING;
            }

            return CARD_TYPE_DAY;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View cardView = holder.itemView;

            switch (getItemViewType(position)) {
                case CARD_TYPE_NORMAL:
                    proceedWithFlashArticle(cardView, (Article) mItems.get(position), FLASH_IDS[mFlashCategory]);

                    View mainView = cardView.findViewById(R.id.main_view);

                    // The first article row hides its top connector line and gets top padding.
                    // That row is position 0, or position 1 when a non-premium user has the ad at
                    // 0.
                    if (position == 0 || (position == 1 && !UtilsBase.isPremium())) {
                        cardView.findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
                        cardView.findViewById(R.id.main_view).setPadding(mainView.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.default_items_padding), mainView.getPaddingRight(), mainView.getPaddingBottom());
                    } else {
                        cardView.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
                        cardView.findViewById(R.id.main_view).setPadding(mainView.getPaddingLeft(), 0, mainView.getPaddingRight(), mainView.getPaddingBottom());
                    }

                    // The last row hides its bottom connector line. This applies to both article
                    // and day cards.
                    if (position == mItems.size() - 1) {
                        cardView.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
                    } else {
                        cardView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                    }
                    break;
                case CARD_TYPE_DAY:
                    ((TextView) cardView.findViewById(R.id.title)).setText((String) mItems.get(position));

                    // A header at position 0 has no ad before it. Its title margin shrinks from
                    // triple to single margin, and its top line shortens by that same difference.
                    if (position == 0) {
                        ((ViewGroup.MarginLayoutParams) cardView.findViewById(R.id.title_layout).getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                        cardView.findViewById(R.id.top_line).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.flash_line_top_date_height) - (getResources().getDimensionPixelSize(R.dimen.activity_triple_margin) - getResources().getDimensionPixelSize(R.dimen.activity_margin));
                        cardView.findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
                    } else {
                        ((ViewGroup.MarginLayoutParams) cardView.findViewById(R.id.title_layout).getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.activity_triple_margin);
                        cardView.findViewById(R.id.top_line).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.flash_line_top_date_height);
                        cardView.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
                    }

                    if (position == mItems.size() - 1) {
                        cardView.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
                    } else {
                        cardView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                    }
                    break;
                case CARD_TYPE_LOADING:
                    break;
                case CARD_TYPE_AD:
                    // A recycled ad view is bound again on later scrolls, so the flag keeps
                    // proceedWithAd to one call per created ad view.
                    if (mCanLoadAd) {
                        mCanLoadAd = false;
                        proceedWithAd(holder.itemView);
                    }
                    break;
            }

            // Binding the last row requests the next page of 20. For example, position 0 gives
            // page 1 and position 20 gives 21 / 20 + 1 = 2. mIsLoading is set first, so later
            // binds before the data arrives do not request again.
            if (position == mItems.size() - 1 && !isFullyLoaded() && !mIsLoading) {
                mIsLoading = true;

                int page = (position + 1) / 20 + 1;

                ArticleDownloadService.downloadFlashes(getActivity(), FLASH_IDS[mFlashCategory], page);

                if (page > 1) {
                    Map<String, Object> stat = new HashMap<>();
                    stat.put("value", FLASH_GTM_NAME[mFlashCategory] + "_" + page);

                    getActivity();
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            switch (viewType) {
                case CARD_TYPE_AD:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_combined_ads_small, parent, false);

                    FontUtils.applyLatoRegularFont(view.findViewById(R.id.close_ads));
                    FontUtils.applyLatoRegularFont(view.findViewById(R.id.ads_ads));

                    // The close button opens the login dialog instead of dismissing the ad
                    // directly.
                    view.findViewById(R.id.close_ads).setOnClickListener(v -> onLoginDialogClick(v));

                    final View adView = view;
                    AdsManager.initializeAd(view, (ViewGroup) view.findViewById(R.id.banner_holder), () -> bindPremiumBackfill(adView));

                    ((ViewGroup.MarginLayoutParams) view.findViewById(R.id.bottom_separator).getLayoutParams()).bottomMargin = 0;

                    // A new ad view has not loaded its banner yet, so binding it must be allowed
                    // to call proceedWithAd.
                    mCanLoadAd = true;

                    break;
                case CARD_TYPE_DAY:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_flash_date, parent, false);

                    FontUtils.applyLatoRegularFont(view.findViewById(R.id.title));
                    FontUtils.applyLatoRegularFont(view.findViewById(R.id.hour));
                    break;
                case CARD_TYPE_LOADING:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_spinner_view, parent, false);
                    ((ProgressBar) view.findViewById(R.id.spinner)).getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0xFF000000, UtilsBase.getColor(getResources(), R.color.primary_grey_color3)));
                    break;
                // Article cards and any unknown type use the flash card layout.
                case CARD_TYPE_NORMAL:
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_flash, parent, false);

                    FontUtils.applyLatoRegularFont(view.findViewById(R.id.hour));
                    break;
            }
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
