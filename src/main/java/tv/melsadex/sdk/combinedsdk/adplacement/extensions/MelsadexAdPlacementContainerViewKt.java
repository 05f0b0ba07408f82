/*
 * Passes a dark-mode switch from a container view to its placement view, whose type is bounded to
 * be both a View and a DarkModeTogglable.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.extensions;

import android.view.View;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.DarkModeTogglable;

public final class MelsadexAdPlacementContainerViewKt {
    public static final <T extends View & DarkModeTogglable> void toggleDarkMode(MelsadexAdPlacementContainerView<T> toggleDarkMode, boolean isEnabled) {
        // A null container throws NullPointerException here.
        toggleDarkMode.getClass();
        toggleDarkMode.getPlacementView().toggleDarkMode(isEnabled);
    }
}
