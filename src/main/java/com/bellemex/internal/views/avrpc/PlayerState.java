package com.bellemex.internal.views.avrpc;

/**
 * State of an ad's media player, as reported to the ad's page.
 */
public enum PlayerState {
    PREPARED,
    WAITING,
    BUFFERING,
    PLAYING,
    PAUSED,
    STOPPED,
    FINISHED,
    CLOSED,
    ERROR
}
