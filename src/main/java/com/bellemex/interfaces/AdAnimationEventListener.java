package com.bellemex.interfaces;

import com.bellemex.AdSpace;
import com.bellemex.adspace.models.AnimationDirection;

/**
 * Told of an ad space's animations and of the ad expanding, collapsing or resizing.
 */
public interface AdAnimationEventListener {

    void onAnimatingIn(AdSpace adSpace, int width, int height, int left, int top);

    void onAnimatedIn(AdSpace adSpace, int width, int height, int left, int top);

    void onAnimatingOut(AdSpace adSpace, int width, int height, int left, int top);

    void onAnimatedOut(AdSpace adSpace, int width, int height, int left, int top);

    void onAdExpanded(AdSpace adSpace, AnimationDirection direction, int width, int height);

    void onAdCollapsed(AdSpace adSpace, AnimationDirection direction, int width, int height);

    void onAdResized(AdSpace adSpace, int width, int height);
}
