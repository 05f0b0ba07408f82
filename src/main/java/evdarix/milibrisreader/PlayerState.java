/*
 * Eleven player states, IDLE to ERROR; ordinal() follows this declaration order.
 */
package evdarix.milibrisreader;

public enum PlayerState {
    IDLE,
    PREPARING,
    BUFFERING,
    SEEKING,
    READY,
    PLAYING,
    PAUSED,
    COMPLETED,
    STOPPED,
    RELEASED,
    ERROR
}
