package evdarix.milibrisreader;

/**
 * Hears a media player's playing state, playback state and errors.
 */
public interface PlayerListener3 {
    void onIsPlayingChanged(boolean isPlaying);

    void onPlaybackStateChanged(int playbackState);

    void onPlayerError(PlayerError error);
}
