package evdarix.milibrisreader;

/**
 * Playback controls that redraw from the player's state: the progress bar and times, and the
 * previous, next, repeat and shuffle buttons.
 */
public interface PlaybackControls {
    /** Redraws the progress bar, position and duration from the player's timeline. */
    void updateTimeline();

    /** Enables or disables the navigation buttons for what the player can do now. */
    void updateNavigation();
}
