package fr.fentefen.lefigarov3.ui.fragments;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for a single article. It wires clicks, tracks scroll progress (0..1000) and one-time
 * stats, limits recipe timer input, and applies edge-to-edge insets.
 */
public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener,
        SummaryHost, RecommendationsListener, SnackMessageSimplified {

    private String mId;
    private String mUrl;
    private long mOriginalCategory;
    private int mArticleFrom;
    private Article mArticle;
    private LifecycleAdHandler mLifecycleAdHandler;
    private NestedScrollView mScrollView;
    private View mBottomOfArticle;
    private boolean mBottomStatWasSent;
    private boolean mElectionWidgetStatWasSent;

    private boolean mIsFragmentVisible = false;

    private LivePostAdapter mLivePostAdapter;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Dimensions are recomputed for the new configuration. Sponsored ads are reloaded only
        // once an article is loaded, because they depend on it.
        handleDimensions();
        setDimensionsData();

        if (mArticle != null) {
            loadSponsoredAds();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Two loaders: one looks the article up by mId, the other by mUrl. Any other id returns
        // null.
        if (id == getLoaderId()) {
            Uri idUri = ArticleDatabaseContract.ArticleEntry.INSTANCE
                    .buildArticleUri(mId);
            return new CursorLoader(getActivity(),
                    idUri,
                    null,
                    null,
                    null,
                    null);

        } else if (id == getUrlLoaderId()) {
            Uri urlUri = ArticleDatabaseContract.ArticleEntry.INSTANCE
                    .buildArticleUrl(mUrl);
            return new CursorLoader(getActivity(),
                    urlUri,
                    null,
                    null,
                    null,
                    null);
        }

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);

        // Pull-to-refresh starts disabled. The refresh listener below only matters once something
        // enables it.
        view.findViewById(R.id.srl_article_live_post).setEnabled(false);
        // Cleared with each new view, so live post progress is skipped until an adapter is
        // attached again.
        mLivePostAdapter = null;

        // For this source the toolbar and bottom bar are removed, so the toolbar gets no click
        // listener.
        if (mArticleFrom == 12) {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
            view.findViewById(R.id.view_article_bottom_bar_bar).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.toolbar).setOnClickListener(this);
        }

        view.findViewById(R.id.article_two_bookmarks_more_background).setOnClickListener(this);
        view.findViewById(R.id.article_two_bookmarks_more_close).setOnClickListener(this);
        view.findViewById(R.id.article_two_bookmarks_more_save_option).setOnClickListener(this);
        view.findViewById(R.id.article_two_bookmarks_more_read_later_option).setOnClickListener(this);

        view.findViewById(R.id.article_more_background).setOnClickListener(this);
        view.findViewById(R.id.article_more_close).setOnClickListener(this);

        view.findViewById(R.id.article_offer_background).setOnClickListener(this);
        view.findViewById(R.id.article_offer_close).setOnClickListener(this);
        // Not every layout variant contains this view, so it is null-checked before wiring.
        if (view.findViewById(R.id.article_bottom_offer) != null) {
            view.findViewById(R.id.article_bottom_offer).setOnClickListener(this);
        }
        view.findViewById(R.id.article_new_alerts).setOnClickListener(this);
        view.findViewById(R.id.article_offer_share_clickable).setOnClickListener(this);
        view.findViewById(R.id.article_offer_link).setOnClickListener(this);
        view.findViewById(R.id.offer_article_tip_pop_up_button).setOnClickListener(this);
        view.findViewById(R.id.single_favourite_tooltip_pop_up_button).setOnClickListener(this);

        view.findViewById(R.id.article_new_more).setOnClickListener(this);
        view.findViewById(R.id.article_more_report_layout).setOnClickListener(this);
        view.findViewById(R.id.article_more_font_layout).setOnClickListener(this);
        // Without night mode support the option is hidden rather than left clickable.
        if (CommonsBase.HAS_NIGHT_MODE) {
            view.findViewById(R.id.article_more_nigh_layout).setOnClickListener(this);
        } else {
            view.findViewById(R.id.article_more_nigh_layout).setVisibility(View.GONE);
        }
        view.findViewById(R.id.article_new_share).setOnClickListener(this);
        view.findViewById(R.id.article_new_favourite).setOnClickListener(this);
        view.findViewById(R.id.article_new_comment).setOnClickListener(this);
        view.findViewById(R.id.article_more_author_layout).setOnClickListener(this);
        view.findViewById(R.id.article_more_chef_layout).setOnClickListener(this);

        view.findViewById(R.id.article_back_button).setOnClickListener(this);

        view.findViewById(R.id.hotel_reservation_close).setOnClickListener(this);
        view.findViewById(R.id.hotel_pop_up_close).setOnClickListener(this);
        view.findViewById(R.id.hotel_bottom_booking).setOnClickListener(this);

        view.findViewById(R.id.article_live_post_update_clickable).setOnClickListener(this);
        view.findViewById(R.id.article_button_refresh).setOnClickListener(this);
        view.findViewById(R.id.article_button_open_webview).setOnClickListener(this);


        view.findViewById(R.id.recipe_bookmark_layout).setOnClickListener(this);
        view.findViewById(R.id.recipe_bookmark_close).setOnClickListener(this);
        view.findViewById(R.id.recipe_bookmark_add_new).setOnClickListener(this);


        view.findViewById(R.id.recipe_timer_top_close).setOnClickListener(this);
        view.findViewById(R.id.recipe_create_collection_layout).setOnClickListener(this);
        view.findViewById(R.id.recipe_create_collection_close).setOnClickListener(this);
        view.findViewById(R.id.create_collection_clickable).setOnClickListener(this);

        view.findViewById(R.id.recipe_set_timer_cancel).setOnClickListener(this);
        view.findViewById(R.id.recipe_set_timer_ok).setOnClickListener(this);

        view.findViewById(R.id.article_details_screen_shoot_pop_up_close)
                .setOnClickListener(this);
        view.findViewById(R.id.article_details_screen_shoot_pop_up_share_clickable)
                .setOnClickListener(this);
        view.findViewById(R.id.article_details_screen_shoot_pop_up_offer_clickable)
                .setOnClickListener(this);
        view.findViewById(R.id.article_details_screen_shoot_pop_up_favourite_clickable)
                .setOnClickListener(this);

        // top
        setTopArticleClickListeners(view);

        // bottom
        setBottomArticleCLickListeners(view);

        // live post - update progress
        // This is a number between 0 and 1000. Bigger number represents close the bottom of the article
        ((RecyclerView)view.findViewById(R.id.article_recycler))
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Returns early while no live post adapter is attached. onCreateView
                        // clears it, so a recreated view does not use a stale adapter.
                        if (ArticleFragment.getLivePostAdapter(ArticleFragment.this) == null) {
                            return;
                        }

                        // Estimated height of bottom view
                        int bottomViewHeight = ArticleFragment.getLivePostAdapter(ArticleFragment.this)
                                .getBottomViewHeight();

                        // With no estimated bottom height yet, no progress is reported, so the bar
                        // keeps its last value.
                        if (bottomViewHeight > 0) {
                            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                            int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                            int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();

                            // Scaled to 0..1000 against the scrollable distance minus the
                            // estimated bottom view, so the bar reaches 1000 before the bottom
                            // view is shown. Example: offset 500, range 3000, extent 1000, bottom
                            // 500 gives 1000*500/1500 = 333.
                            int percentage = (1000 * computeVerticalScrollOffset)
                                    / (computeVerticalScrollRange
                                    - computeVerticalScrollExtent - bottomViewHeight);

                            // Clamp to 0..1000, the range handleLivePostProgress expects.
                            // Overscroll or a short list can push the raw value outside it.
                            if (percentage < 0) {
                                percentage = 0;
                            }
                            if (percentage > 1000) {
                                percentage = 1000;
                            }

                            ArticleFragment.handleLivePostProgress(ArticleFragment.this, percentage);
                        }
                    }
                });

        // scroll
        mScrollView = view.findViewById(R.id.scroll_view);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // This listener can run before the article loads, before mBottomOfArticle is assigned,
            // after onDestroyView clears mScrollView, or while the fragment is hidden. In all
            // these cases it does nothing.
            if (mScrollView == null || mBottomOfArticle == null || mArticle == null
                    || !mIsFragmentVisible) {
                return;
            }

            // Live post articles get their progress from the recycler scroll listener instead, so
            // this one must not report too.
            if (mArticle.isLivePostEligible()) {
                return;
            }

            Rect hitRect = new Rect();
            mScrollView.getHitRect(hitRect);
            int screenHeight = UtilsBase.getScreenHeight(getActivity());
            int scrollY = mScrollView.getScrollY();
            // The parent's top is used, so progress is measured to the start of the container
            // holding the article end marker.
            int bottomToCheck = ((View) mBottomOfArticle.getParent()).getTop();
            int percentage = 1000;

            if (bottomToCheck > screenHeight) {
                // Example: scrollY 600, bottom at 3000, screen 1800 gives 1000*600/1200 = 500. If
                // the bottom is within one screen height, percentage stays at 1000.
                percentage = (1000 * scrollY) / (bottomToCheck - screenHeight);
            }

            // Same 0..1000 clamp as the live post path. A negative scrollY or a bottom that moved
            // during layout can leave the raw value out of range.
            if (percentage < 0) {
                percentage = 0;
            }
            if (percentage > 1000) {
                percentage = 1000;
            }

            if (!mElectionWidgetStatWasSent && getView() != null
                    && getView().findViewById(R.id.election_widget_layout) != null) {
                final int electionWidgeTop = getView().findViewById(R.id.election_widget_layout).getTop();
                final int electionWidgeHeight = getView().findViewById(R.id.election_widget_layout).getHeight();

                // Fires once the widget's vertical midpoint is above scrollY. Example: top 800,
                // height 400 means scrollY must pass 1000. Zero top or height means it is not laid
                // out yet, so it is skipped.
                if (electionWidgeTop > 0 && electionWidgeHeight > 0
                        && (electionWidgeTop + (electionWidgeHeight / 2)) < scrollY) {
                    // The flag is set before sending, so the stat goes out at most once while the
                    // flag stays set, even though this listener runs on every scroll change.
                    mElectionWidgetStatWasSent = true;

                    Map<String, Object> articleInfo = new HashMap<>();
                    articleInfo.put("feature", "election_results");
                    articleInfo.put("location", "election_results_push_widget");
                    articleInfo.put("election_name", "municipales::2026");
                    // The extra fields go to stat 58 with the election widget context.
                    StatsManager.handleStat(getActivity(), 58, articleInfo);
                }
            }

            if (!mBottomStatWasSent && (mArticle.isMagazine() || ArticleCommons.SPECIAL_MADAME_CHANGES)) {
                // Past the toolbar height the bottom bar is shown, and above it the bar is hidden.
                // At exactly the toolbar height neither branch runs, so the bar keeps its state.
                if (scrollY > getResources().getDimensionPixelSize(R.dimen.toolbar_default_height)) {
                    if (getView().findViewById(R.id.view_article_bottom_bar).getVisibility() == View.GONE
                            || getView().findViewById(R.id.view_article_bottom_bar).getVisibility() == View.INVISIBLE) {
                        getView().findViewById(R.id.view_article_bottom_bar).setVisibility(View.VISIBLE);
                    }
                } else if (scrollY < getResources().getDimensionPixelSize(R.dimen.toolbar_default_height)) {
                    if (getView().findViewById(R.id.view_article_bottom_bar).getVisibility() == View.VISIBLE) {
                        getView().findViewById(R.id.view_article_bottom_bar).setVisibility(View.GONE);
                    }
                }
            }

            handleProgress(percentage);
        });

        // Assigned after the scroll listener is registered. That listener tolerates null until
        // this line runs.
        mBottomOfArticle = view.findViewById(R.id.layout_change_colour2);
        // Articles from these categories hide the comment button, but only when
        // DIFFERENT_TREAT_FLASH is on.
        if (ArticleDetailsCommons.DIFFERENT_TREAT_FLASH
                && (mOriginalCategory == 1000002L
                || mOriginalCategory == 1000001L
                || mOriginalCategory == 1000003L
                || mOriginalCategory == 1000004L
                || mOriginalCategory == 1000005L)) {
            view.findViewById(R.id.article_new_comment).setVisibility(View.GONE);
        }

        ((EditText) view.findViewById(R.id.create_collection_edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArticleFragment.setCreateRecipeCollectionViews(ArticleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    return;
                }

                if (TextUtils.isDigitsOnly(number)) {
                    // Hours are capped at 99. isDigitsOnly guarantees parseInt sees only digits.
                    // setText fires this watcher again, and that call stops because the new value
                    // is in range.
                    int value = Integer.parseInt(number);
                    if (value > 99) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(99));
                    } else if (value < 0) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(0));
                    }
                } else {
                    ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    return;
                }

                if (TextUtils.isDigitsOnly(number)) {
                    int value = Integer.parseInt(number);
                    // Minutes are capped at 59, with the same re-entry behaviour as the hours
                    // field.
                    if (value > 59) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(59));
                    } else if (value < 0) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(0));
                    }
                } else {
                    ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((SwipeRefreshLayout) view.findViewById(R.id.srl_article_live_post)).setOnRefreshListener(() -> {
            // A refresh without a loaded article or URL does nothing. Otherwise the fetch is
            // handed to the live posts worker.
            if (mArticle != null && !TextUtils.isEmpty(mArticle.getUrl())) {
                GraphQLLivePostsWorker.Companion.scheduleWork(mArticle.getUrl());
            }
        });

        UtilsBase.handlePushPopUp(view, getActivity());

        // Edge-to-edge layout: the top inset pads the toolbar and top overlays, and the bottom
        // inset pads the bottom bar, pop-ups and scrolling content.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.toolbar),
                (v, windowInsets) -> {
                    // padding needed for edge to edge
                    final Insets systemBars =
                            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                    // this sets padding so that the toolbar does not overlap notification bar
                    view.findViewById(R.id.toolbar_inner).setPadding(0,
                            systemBars.top, 0, 0);
                    view.findViewById(R.id.article_live_post_update_layout).setPadding(0,
                            systemBars.top, 0, 0);
                    view.findViewById(R.id.article_details_screen_shoot_pop_up_layout).setPadding(0,
                            systemBars.top, 0, 0);

                    view.findViewById(R.id.view_article_bottom_bar_bar).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.view_article_bottom_bar_placeholder_layout).setPadding(0,
                            0, 0, systemBars.bottom);

                    view.findViewById(R.id.article_more_background_layout).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.hotel_reservation_layout_inset).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.hotel_pop_up_layout_inset).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.article_offer_background_layout).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.article_two_bookmarks_more_background_layout)
                            .setPadding(0, 0, 0, systemBars.bottom);
                    view.findViewById(R.id.recipe_bookmark_layout_inset).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.offer_article_tip_pop_up_layout).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.single_favourite_tooltip_pop_up_layout)
                            .setPadding(0, 0, 0, systemBars.bottom);

                    view.findViewById(R.id.article_recycler).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.main_view).setPadding(0,
                            0, 0, systemBars.bottom);

                    // The insets are returned unconsumed, so child views still receive them.
                    return windowInsets;
                });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Visibility is cleared first so scroll callbacks that still arrive stop before the view
        // references are released.
        setFragmentVisible(false);

        mScrollView = null;

        handleWebViewLifecycle(3);

        // Expects mLifecycleAdHandler to have been set before the view is destroyed. The null
        // check is not done here.
        mLifecycleAdHandler.destroy();

        // super runs last so the view is still attached while the cleanup above runs.
        super.onDestroyView();
    }
}
