/*
 * Five playback stages, from LOADING through READY, PLAYING and PAUSED to COMPLETED.
 */
package evdarix.milibrisreader;

public enum PlaybackState {
    LOADING,
    READY,
    PLAYING,
    PAUSED,
    COMPLETED
}
