package evdarix.milibrisreader;

/** A buffer a decoder writes one output into; its owner gets it back through {@link #release()}. */
public abstract class OutputBuffer {
    /** Presentation time of the output, in microseconds. */
    public long timeUs;

    /** Hands the buffer back to the decoder that owns it, for reuse. */
    public abstract void release();
}
