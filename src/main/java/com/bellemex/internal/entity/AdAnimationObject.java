package com.bellemex.internal.entity;

import android.view.animation.AnimationSet;

/** The animations an ad comes in and goes out with. */
public class AdAnimationObject {
    private AnimationSet inAnimation;
    private AnimationSet outAnimation;

    public AnimationSet getInAnimation() {
        return inAnimation;
    }

    public void setInAnimation(AnimationSet inAnimation) {
        this.inAnimation = inAnimation;
    }

    public AnimationSet getOutAnimation() {
        return outAnimation;
    }

    public void setOutAnimation(AnimationSet outAnimation) {
        this.outAnimation = outAnimation;
    }
}
