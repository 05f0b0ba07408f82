package evdarix.milibrisreader;

/** The body of an HTTP request: its content type and length, and how to write its bytes. */
public abstract class MutationBody {
    /** The content type, or null when unknown. */
    public abstract ContentType contentType();

    /** Number of bytes {@link #writeTo} writes, or -1 when unknown. */
    public abstract long contentLength();

    public abstract void writeTo(BufferedByteSink sink);
}
