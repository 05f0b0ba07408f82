package evdarix.milibrisreader;

/**
 * Errors the embedded YouTube player reports.
 */
public enum PlayerErrorEnum {
    UNKNOWN,
    INVALID_PARAMETER_IN_REQUEST,
    HTML_5_PLAYER,
    VIDEO_NOT_FOUND,
    VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
}
