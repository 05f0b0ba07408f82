/*
 * Lets a caller read and set a playback state and read a duration in milliseconds.
 */
package evdarix.milibrisreader;

public interface PlaybackSource {
    PlaybackState getCurrentState();

    long getDurationMs();

    void setState(PlaybackState state);
}
