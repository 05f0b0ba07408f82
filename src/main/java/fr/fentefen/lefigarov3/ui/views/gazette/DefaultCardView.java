/*
 * Base for gazette story card views. Each constructor creates the animation list, inflates the
 * subclass layout into this FrameLayout and then runs the subclass's init. setData stores the
 * slide, fills the title, credits and related-article block, then calls dataChanged.
 * setViewVisibility plays or hides the registered animations, pulses or stops the related-article
 * arrow, updates the block's visibility, then calls visibilityChanged. Subclasses also get onStart
 * and onStop lifecycle hooks.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.gazette.AnimationType;
import fr.fentefen.lefigarov3.data.model.gazette.Card;
import fr.fentefen.lefigarov3.data.model.gazette.StoryType;
import fr.fentefen.lefigarov3.data.model.gazette.ViewAnimationItem;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DefaultCardView extends FrameLayout {

    /**
     * May be null, in which case title, credits and every related-article step are skipped.
     */
    protected GazetteSlide mSlide;
    /**
     * The card of the earlier card model (with its back, the verso) that a flip card shows; null
     * for a slide.
     */
    protected Card mCard;
    protected String mPushTitle;
    /**
     * Starts as REGULAR and keeps its previous value when setData receives a null story type.
     */
    protected StoryType mStoryType = StoryType.REGULAR;
    protected TextView mTitle;
    /**
     * Last value passed to setViewVisibility, false until the first call. The related-article
     * helpers and subclasses read it to decide whether to animate.
     */
    protected boolean mIsViewVisible;

    /**
     * Views played by setViewVisibility, each with its animation type. setData clears the list on
     * every call.
     */
    protected List<ViewAnimationItem> mAnimationList;

    public DefaultCardView(Context context) {
        super(context);
        // The list is created before initViews so a subclass's init finds it non-null.
        mAnimationList = new ArrayList<>();
        initViews();
    }

    public DefaultCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimationList = new ArrayList<>();
        initViews();
    }

    public DefaultCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimationList = new ArrayList<>();
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DefaultCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mAnimationList = new ArrayList<>();
        initViews();
    }

    /**
     * Runs inside the base constructor, before any subclass field initializers. A subclass field
     * that has an initializer and is assigned in init would be reset after init returns.
     */
    protected void initViews() {
        inflate(getContext(), getLayoutId(), this);
        mTitle = findViewById(R.id.title);
        // Only on the tablet build, and only when the layout has a title_layout, the title block
        // gets the activity margin as its top margin.
        if (CommonsBase.sIsTabletVersion && findViewById(R.id.title_layout) != null) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.title_layout).getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
        }
        init();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. It returns null when the chain
     * ends without one, so callers must handle null.
     */
    protected Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public void setData(final GazetteSlide slide, final String pushTitle, final StoryType storyType) {
        mSlide = slide;
        mPushTitle = pushTitle;
        mAnimationList.clear();
        if (storyType != null) {
            mStoryType = storyType;
        }

        if (mSlide != null) {
            if (mTitle != null) {
                // The title is parsed as HTML. A missing text layer, missing title or empty text
                // hides the title view instead.
                if (mSlide.getTextLayer() != null && mSlide.getTextLayer().getTitle() != null && !TextUtils.isEmpty(mSlide.getTextLayer().getTitle().getText())) {
                    mTitle.setText(Html.fromHtml(mSlide.getTextLayer().getTitle().getText()));
                    mTitle.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setVisibility(View.GONE);
                }
            }
            // Credits are shown only when the layout has a credits view and the media has a
            // non-empty credit; otherwise an existing credits view is hidden.
            if (mSlide.getMedia() != null && !TextUtils.isEmpty(mSlide.getMedia().getCredit()) && findViewById(R.id.credits) != null) {
                findViewById(R.id.credits).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.credits)).setText(Html.fromHtml(mSlide.getMedia().getCredit()));
            } else if (findViewById(R.id.credits) != null) {
                findViewById(R.id.credits).setVisibility(View.GONE);
            }
        }

        // Both related-article steps run before dataChanged, so subclasses see the filled block.
        handleLinkedArticleAnimation();
        fillLinkedArticle();

        dataChanged();
    }


    abstract void init();

    abstract int getLayoutId();

    abstract void dataChanged();

    public void setViewVisibility(final boolean isViewVisible) {
        mIsViewVisible = isViewVisible;
        for (final ViewAnimationItem item : mAnimationList) {
            if (mIsViewVisible) {
                item.getView().setVisibility(View.VISIBLE);
                // TYPE_ON items use the item's typing effect; every other type loads its animator
                // resource anew and starts it on the item's view.
                if (item.getType() != AnimationType.TYPE_ON) {
                    final AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), item.getType().getAnimation());
                    set.setTarget(item.getView());
                    set.start();
                } else {
                    item.startTyping();
                }
            } else {
                // INVISIBLE keeps each animated view's space, so the layout does not shift when
                // the card is shown again.
                item.getView().setVisibility(View.INVISIBLE);
            }
        }

        handleLinkedArticleAnimation();
        setLinkedArticleVisibility();
        visibilityChanged();
    }

    abstract void visibilityChanged();

    private void handleLinkedArticleAnimation() {
        // Acts only when both arrow views exist and the slide has a non-empty related URL. Visible
        // cards get a fresh heart-beat animation; hidden ones have it cleared.
        if (findViewById(R.id.article_detail) != null && findViewById(R.id.article_detail_arrow) != null && mSlide != null && mSlide.getRelatedArticle() != null && !TextUtils.isEmpty(mSlide.getRelatedArticle().getUrl())) {
            if (mIsViewVisible) {
                final Animation myFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hearth_beat);
                findViewById(R.id.article_detail_arrow).startAnimation(myFadeInAnimation);
            } else {
                findViewById(R.id.article_detail_arrow).clearAnimation();
            }
        }
    }

    protected void handleClick(final GazetteSlide slide) {
        // Does nothing unless the application implements LeFenbelixApplicationInterface and the
        // slide has a related article URL.
        if (slide != null && getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface && slide.getRelatedArticle() != null && !TextUtils.isEmpty(slide.getRelatedArticle().getUrl())) {
            // The URL and fixed category, origin and skip-main-activity values are handed to the
            // application's openActivity together with code 6. The Card overload sends the same
            // values.
            final Map<String, Object> extras = new HashMap<>();
            extras.put("article_url", slide.getRelatedArticle().getUrl());
            extras.put("category_id", 74097L);
            extras.put("article_from", 0);
            extras.put("do_not_open_main_activity", true);
            ((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 6, extras);
        }
    }

    /**
     * Opens the card's related article, as handleClick does for a slide; a card without one opens
     * nothing.
     */
    protected void handleClick(final Card card) {
        // Unlike the slide overload, the card exposes the URL directly, so there is no
        // related-article object to null-check.
        if (card != null && getContext().getApplicationContext() instanceof LeFenbelixApplicationInterface && !TextUtils.isEmpty(card.getRelatedArticleUrl())) {
            final Map<String, Object> extras = new HashMap<>();
            extras.put("article_url", card.getRelatedArticleUrl());
            extras.put("category_id", 74097L);
            extras.put("article_from", 0);
            extras.put("do_not_open_main_activity", true);
            ((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 6, extras);
        }
    }

    private void fillLinkedArticle() {
        // Does nothing without a slide or without an article_detail block in the layout.
        if (mSlide != null && findViewById(R.id.article_detail) != null) {
            if (mSlide.getRelatedArticle() != null && !TextUtils.isEmpty(mSlide.getRelatedArticle().getUrl())) {
                // An empty related title leaves the previous text in place.
                if (!TextUtils.isEmpty(mSlide.getRelatedArticle().getTitle())) {
                    ((TextView) findViewById(R.id.article_detail_text)).setText(Html.fromHtml(mSlide.getRelatedArticle().getTitle()));
                }

                // The listener reads mSlide at click time, so it acts on whichever slide is
                // current then. It logs stat 50 with the title, URL and fixed labels before
                // opening the article.
                findViewById(R.id.article_detail_clickable).setOnClickListener(v -> {
                    final Map<String, Object> map = new HashMap<>();
                    if (mSlide.getTextLayer() != null && mSlide.getTextLayer().getTitle() != null && !TextUtils.isEmpty(mSlide.getTextLayer().getTitle().getText())) {
                        map.put("article_title", Html.fromHtml(mSlide.getTextLayer().getTitle().getText()).toString());
                    }
                    map.put("url", mSlide.getRelatedArticle().getUrl());
                    map.put("button_action", "read");
                    map.put("location", "story");
                    map.put("click_text", "Lire l\u2019article");
                    StatsManager.handleStat(getContext(), 50, map);
                    handleClick(mSlide);
                });
                final View favBtn = findViewById(R.id.article_detail_bookmark);
                if (favBtn != null) {
                    // The initial selected state comes from the database lookup by URL.
                    favBtn.setSelected(ArticleDirectDatabase.isArticleFavouriteByUrl(getContext(), mSlide.getRelatedArticle().getUrl()));
                    favBtn.setOnClickListener(v -> {
                        // val is the state after the toggle. It is logged as is_subsribe and
                        // applied to the button before the storage change.
                        boolean val = !favBtn.isSelected();
                        Map<String, Object> extras = new HashMap<>();
                        if (mSlide.getTextLayer() != null && mSlide.getTextLayer().getTitle() != null && !TextUtils.isEmpty(mSlide.getTextLayer().getTitle().getText())) {
                            extras.put("article_title", Html.fromHtml(mSlide.getTextLayer().getTitle().getText()).toString());
                        }
                        extras.put("url", mSlide.getRelatedArticle().getUrl());
                        extras.put("feature", "favourite");
                        extras.put("location", "story");
                        extras.put("is_subsribe", val);
                        StatsManager.handleStat(getContext(), 90042, extras);
                        favBtn.setSelected(val);
                        // Selecting schedules the GraphQL article work for the URL; deselecting
                        // clears the favourite flag in the database directly.
                        if (val) {
                            GraphQLArticleWorker.Companion.scheduleWork(mSlide.getRelatedArticle().getUrl(), null, true);
                        } else {
                            ArticleDatabaseService.setFavouriteArticleByUrl(getContext(), mSlide.getRelatedArticle().getUrl(), false);
                        }
                    });
                    // The bookmark shows only when AppConstants.currentUser is set.
                    favBtn.setVisibility(AppConstants.currentUser != null ? VISIBLE : GONE);
                }
            }

            // Runs even when the slide has no related URL, so the block is hidden for such slides.
            setLinkedArticleVisibility();
        }
    }

    /**
     * Example: on the tablet build a card that is not visible hides the block; on a phone it stays
     * visible. A missing related URL always gives INVISIBLE, which keeps the block's space.
     */
    private void setLinkedArticleVisibility() {
        if (mSlide != null && findViewById(R.id.article_detail) != null) {
            if (mSlide.getRelatedArticle() != null && !TextUtils.isEmpty(mSlide.getRelatedArticle().getUrl())
                    && (mIsViewVisible || !CommonsBase.sIsTabletVersion)) {
                findViewById(R.id.article_detail).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.article_detail).setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Lifecycle hooks for subclasses. Only the HTML card uses them in this code.
     */
    public abstract void onStart();

    public abstract void onStop();
}
