package com.bellemex.internal.interfaces;

/**
 * Told of the steps of an ad switch made without animation.
 */
public interface NoneAnimatedAdViewSwitchListener {
    void onAdDismissing();

    void onAdDismissed();

    void onAdPresenting();

    void onAdPresented();
}
