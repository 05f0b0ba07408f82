package com.evdarix.onereader.audio;

/**
 * A reader screen hosting the audio player bar, which the article pages move above their bottom
 * bar and switch between the light and dark look.
 */
public interface ORAudioPlayerInteractor {
    void updateAudioPlayerBottomMargin(int margin);

    void updateAudioPlayerDisplayMode(boolean isDark);

    boolean isAudioPlayerDisplayed();

    /** Height of the player bar when expanded, in pixels. */
    int audioPlayerExpandedHeight();
}
