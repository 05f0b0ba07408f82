package evdarix.milibrisreader;

/**
 * State of an ad countdown timer: running, paused while the ad is hidden, ended when it reached
 * zero, or cancelled when the ad was closed.
 */
public enum AdState {
    RUNNING,
    PAUSED,
    ENDED,
    CANCELED
}
