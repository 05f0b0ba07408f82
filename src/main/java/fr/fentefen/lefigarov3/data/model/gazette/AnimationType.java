package fr.fentefen.lefigarov3.data.model.gazette;

import fr.fentefen.lefigarov3.R;

/**
 * Animation a gazette card plays on one of its views when the card is shown. NO_ANIMATION and
 * TYPE_ON (text typed in character by character) have no animator resource.
 */
public enum AnimationType {
    NO_ANIMATION(0),
    FLIP(R.animator.pleiads_flip),
    GROW(R.animator.pleiads_grow),
    ZOOM_L2R(R.animator.pleiads_zoom_l2r),
    ZOOM_R2L(R.animator.pleiads_zoom_r2l),
    BOUNCE(R.animator.pleiads_bounce),
    TYPE_ON(0),
    FADE_IN(R.animator.pleiads_fade_in);

    private final int animation;

    AnimationType(int animation) {
        this.animation = animation;
    }

    /** Animator resource played on the view. */
    public int getAnimation() {
        return animation;
    }
}
