package com.bellemex.internal.interfaces;

import android.view.animation.Animation;

/**
 * Animation listener for ad switches, which only care about start and end: repeats are ignored.
 */
public abstract class WSAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Ad switch animations do not repeat.
    }
}
