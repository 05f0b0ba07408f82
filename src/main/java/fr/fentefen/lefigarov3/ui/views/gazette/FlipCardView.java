/*
 * A full card that shows a front face and a back face (the verso), and a tap swaps them with a
 * pair of flip animators. dataChanged fills the verso from mCard.getVerso(): title, subtitle,
 * credit, image, gradient and related-article link. Verso text that has an animation type is
 * queued in mVersoAnimationList, while an animated verso image goes into the inherited
 * mAnimationList. visibilityChanged then plays or hides those animations according to
 * mIsViewVisible and toggles the flip icons. mIsBackVisible records the face on show, and it
 * decides which card a detail click refers to.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.GazetteCommons;
import fr.fentefen.lefigarov3.data.model.gazette.AnimationType;
import fr.fentefen.lefigarov3.data.model.gazette.Card;
import fr.fentefen.lefigarov3.data.model.gazette.SkinTitleType;
import fr.fentefen.lefigarov3.data.model.gazette.ViewAnimationItem;
import fr.fentefen.lefigarov3.ui.views.FocusPointImageView;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.GazetteUtils;

import java.util.ArrayList;
import java.util.List;

public class FlipCardView extends FullCardView {

    /**
     * The two faces; each flip sends one out and the other in.
     */
    private View mCardFrontLayout, mCardBackLayout;
    /**
     * A single pair of animator sets is retargeted for both directions, which is why makeFlip
     * refuses to run while either set is still running.
     */
    private AnimatorSet mSetLeftIn, mSetRightOut;
    /**
     * Flips at the start of each flip animation, not at its end.
     */
    private boolean mIsBackVisible = false;
    private TextView mVersoTitle, mVersoSubtitle;
    /**
     * Verso text views whose entrance waits until the card is visible; the list is rebuilt on each
     * data change.
     */
    private List<ViewAnimationItem> mVersoAnimationList = new ArrayList<>();

    public FlipCardView(Context context) {
        super(context);
    }

    public FlipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlipCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void init() {
        mVersoTitle = (TextView) findViewById(R.id.title_verso);
        mVersoSubtitle = (TextView) findViewById(R.id.subtitle_verso);
        initFlip();
        findViewById(R.id.article_detail_flip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the card for the face on show; when the back is showing but there is no
                // verso, null is passed.
                Card currentCard = mIsBackVisible ? (mCard != null ? mCard.getVerso() : null) : mCard;
                handleClick(currentCard);
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_flip;
    }

    @Override
    void visibilityChanged() {
        // The superclass handles front content first; the verso link arrow, verso text animations
        // and flip icons follow.
        super.visibilityChanged();
        handleVersoLinkedArticleAnimation();
        handleVersoAnimationList();
        handleFlipIconVisibility();
    }

    @Override
    void dataChanged() {
        super.dataChanged();
        // Verso text is filled first because that step also clears the verso animation queue.
        dataChangedFromDefault();
        dataChangedFromFullCardView();
    }

    private void dataChangedFromDefault() {
        // Clearing the queue stops views from a previous card replaying their animation.
        mVersoAnimationList.clear();
        if (mCard != null && mCard.getVerso() != null) {
            if (mCard.getVerso().getTitle() != null
                    && !TextUtils.isEmpty(mCard.getVerso().getTitle().getLabel())) {
                mVersoTitle.setText(mCard.getVerso().getTitle().getLabel());
                // With the DEFAULT skin the layout's own font is kept.
                if (mCard.getVerso().getTitle().getSkinType() != SkinTitleType.DEFAULT) {
                    FontUtils.applyFont(mVersoTitle,
                            mCard.getVerso().getTitle().getSkinType().getTypeface());
                }
                // INVISIBLE keeps the title's space in the layout, while handleVersoAnimationList
                // makes it visible once the card is shown.
                if (mCard.getVerso().getTitle().getAnimationType() != AnimationType.NO_ANIMATION) {
                    mVersoTitle.setVisibility(INVISIBLE);
                    mVersoAnimationList.add(new ViewAnimationItem(mVersoTitle, mCard.getVerso().getTitle().getAnimationType()));
                }
            } else {
                // With no label, GONE removes the title's space entirely.
                mVersoTitle.setVisibility(GONE);
            }

            // The credits view may be absent from the layout, so it is only looked up and shown
            // when both it and the credit text exist.
            if (mCard.getVerso().getMedia() != null
                    && !TextUtils.isEmpty(mCard.getVerso().getMedia().getCredit())
                    && findViewById(R.id.credits_verso) != null) {
                findViewById(R.id.credits_verso).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.credits_verso)).setText(mCard.getVerso().getMedia().getCredit());
            }

            if (mCard.getVerso().getSubtitle() != null
                    && !TextUtils.isEmpty(mCard.getVerso().getSubtitle().getLabel())) {
                mVersoSubtitle.setText(mCard.getVerso().getSubtitle().getLabel());
                if (mCard.getVerso().getSubtitle().getAnimationType() != AnimationType.NO_ANIMATION) {
                    mVersoSubtitle.setVisibility(INVISIBLE);
                    mVersoAnimationList.add(new ViewAnimationItem(mVersoSubtitle,
                            mCard.getVerso().getSubtitle().getAnimationType()));
                }
            } else {
                mVersoSubtitle.setVisibility(GONE);
            }
        }
    }

    private void dataChangedFromFullCardView() {
        if (mCard != null && mCard.getVerso() != null) {
            // Without media or with an empty URL, the verso image is removed.
            if (mCard.getVerso().getMedia() == null
                    || TextUtils.isEmpty(mCard.getVerso().getMedia().getUrl())) {
                findViewById(R.id.image_verso).setVisibility(GONE);
            } else {
                // The focus point only applies when the view is a FocusPointImageView.
                if (mCard.getVerso().getMedia().getFocusPoint() != null
                        && findViewById(R.id.image_verso) instanceof FocusPointImageView) {
                    ((FocusPointImageView)findViewById(R.id.image_verso)).setFocusPoint(
                            mCard.getVerso().getMedia().getFocusPoint().getX(),
                            mCard.getVerso().getMedia().getFocusPoint().getY()
                    );
                }
                // The URL is built with width 0 and the screen height.
                GazetteUtils.setImage((ImageView) findViewById(R.id.image_verso),
                        GazetteUtils.buildImageUrl(mCard.getVerso().getMedia().getUrl(),
                                0,
                                GazetteUtils.getScreenHeight(getContext()),
                                false,
                                false),
                        true);
                // The verso image joins the inherited animation list, so the superclass visibility
                // handling plays it instead of handleVersoAnimationList.
                if (mCard.getVerso().getMedia().getAnimationType() != AnimationType.NO_ANIMATION) {
                    mAnimationList.add(new ViewAnimationItem(
                            findViewById(R.id.image_verso),
                            mCard.getVerso().getMedia().getAnimationType()));
                }
            }

            // The shading gradient is removed only when both the title and the subtitle lack text.
            if ((mCard.getVerso().getTitle() == null
                    || TextUtils.isEmpty(mCard.getVerso().getTitle().getLabel()))
                    && (mCard.getVerso().getSubtitle() == null
                    || TextUtils.isEmpty(mCard.getVerso().getSubtitle().getLabel()))) {
                findViewById(R.id.gradient_verso).setVisibility(GONE);
            }

            // Without a subtitle, the gradient is reduced to the smaller shadow height.
            if (mCard.getVerso().getSubtitle() == null
                    || TextUtils.isEmpty(mCard.getVerso().getSubtitle().getLabel())) {
                ((FrameLayout.LayoutParams) findViewById(R.id.gradient_verso).getLayoutParams()).height =
                        getResources().getDimensionPixelSize(R.dimen.gazette_shadow_reduced_height);
            }

            // With neither a related URL nor a related section, the link is hidden while keeping
            // its space.
            if (TextUtils.isEmpty(mCard.getVerso().getRelatedArticleUrl())
                    && mCard.getVerso().getRelatedSection() == null) {
                findViewById(R.id.article_detail_verso).setVisibility(View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(mCard.getVerso().getRelatedLabel())) {
                    ((TextView)findViewById(R.id.article_detail_verso).findViewById(R.id.article_detail_text))
                            .setText(mCard.getVerso().getRelatedLabel());
                }
                findViewById(R.id.article_detail_verso).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This link always opens the verso card, whichever face is on show.
                        handleClick(mCard.getVerso());
                    }
                });
                // Syncs the arrow pulse with the current visibility straight after the link is set
                // up.
                handleVersoLinkedArticleAnimation();
            }
        }
    }

    private void initFlip() {
        mCardBackLayout = findViewById(R.id.card_back);
        mCardFrontLayout = findViewById(R.id.card_front);

        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);

        // The camera distance scales with screen density, so with density 2 it is 16000; the large
        // distance tempers perspective distortion while the faces rotate.
        float scale = getResources().getDisplayMetrics().density * 8000;
        mCardFrontLayout.setCameraDistance(scale);
        mCardBackLayout.setCameraDistance(scale);

        // Tapping the flip area starts a flip.
        findViewById(R.id.flip_main_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                makeFlip();
            }
        });
    }

    /**
     * The link arrow pulses only while the card is visible and a related URL or section exists;
     * otherwise its animation is cleared.
     */
    private void handleVersoLinkedArticleAnimation() {
        if (mCard != null && mCard.getVerso() != null) {
            if (!TextUtils.isEmpty(mCard.getVerso().getRelatedArticleUrl()) || mCard.getVerso().getRelatedSection() != null) {
                if (mIsViewVisible) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hearth_beat);
                    findViewById(R.id.article_detail_verso)
                            .findViewById(R.id.article_detail_arrow).startAnimation(anim);
                } else {
                    findViewById(R.id.article_detail_verso)
                            .findViewById(R.id.article_detail_arrow).clearAnimation();
                }
            }
        }
    }

    /**
     * When the card is visible, each queued view is shown and animated: TYPE_ON types its text,
     * and any other type inflates a fresh animator for that view. When the card is hidden, each
     * view goes back to INVISIBLE, so its entrance replays next time.
     */
    private void handleVersoAnimationList() {
        for (ViewAnimationItem item : mVersoAnimationList) {
            if (mIsViewVisible) {
                item.getView().setVisibility(VISIBLE);
                if (item.getType() != AnimationType.TYPE_ON) {
                    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                            item.getType().getAnimation());
                    set.setTarget(item.getView());
                    set.start();
                } else {
                    item.startTyping();
                }
            } else {
                item.getView().setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * On phones both flip icons always show; on tablets they show only while the card is visible.
     */
    private void handleFlipIconVisibility() {
        findViewById(R.id.flip_icon).setVisibility(mIsViewVisible ||
                !GazetteCommons.sIsTabletVersion ? VISIBLE : GONE);
        findViewById(R.id.flip_icon_verso).setVisibility(mIsViewVisible ||
                !GazetteCommons.sIsTabletVersion ? VISIBLE : GONE);
    }

    private void makeFlip() {
        // Taps during a flip are ignored, so the targets are never swapped under a running
        // animation.
        if(!mSetLeftIn.isRunning() && !mSetRightOut.isRunning()) {
            if(!mIsBackVisible) {
                // The front flips out and the back flips in; both sets start together.
                mSetRightOut.setTarget(mCardFrontLayout);
                mSetLeftIn.setTarget(mCardBackLayout);
                mSetRightOut.start();
                mSetLeftIn.start();
                mIsBackVisible = true;
            } else {
                // The reverse flip: the back flips out and the front flips in.
                mSetRightOut.setTarget(mCardBackLayout);
                mSetLeftIn.setTarget(mCardFrontLayout);
                mSetRightOut.start();
                mSetLeftIn.start();
                mIsBackVisible = false;
            }
        }
    }

}
