package evdarix.milibrisreader;

/**
 * A decoder run by its own thread, one input buffer at a time.
 */
public interface FrameDecoder {
    /** Decodes the next queued input; false once the decoder is released. */
    boolean decode() throws InterruptedException;
}
