package evdarix.milibrisreader;

/** Why a view drawn over a measured ad is a friendly obstruction. */
public enum ObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
