package com.bellemex.internal.interfaces;

import com.bellemex.adspace.models.AnimationDirection;

/**
 * Told when an MRAID ad expands, collapses or resizes, with its new size in pixels.
 */
public interface WSMraidActionListener {

    void onExpanded(AnimationDirection animationType, int width, int height);

    void onCollapsed(AnimationDirection animationType, int width, int height);

    void onResized(int width, int height);
}
