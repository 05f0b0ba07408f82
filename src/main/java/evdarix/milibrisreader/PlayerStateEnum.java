package evdarix.milibrisreader;

/**
 * States of the embedded YouTube player, as its page reports them.
 */
public enum PlayerStateEnum {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED
}
