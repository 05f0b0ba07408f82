package evdarix.milibrisreader;

/**
 * The input a container reader sniffs and reads: a media stream with a peek position.
 */
public interface ExtractorSource extends MediaInput {

    /** Moves the peek position back to the read position. */
    default void resetPeek() {
        resetPeekPosition();
    }
}
