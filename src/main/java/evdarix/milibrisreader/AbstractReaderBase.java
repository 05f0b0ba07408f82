package evdarix.milibrisreader;

/**
 * Base of the payload readers: holds the output a reader writes to and its data size.
 */
public abstract class AbstractReaderBase {
    public final Object output;
    public final int dataSize;

    public AbstractReaderBase() {
        this(null, 0);
    }

    public AbstractReaderBase(Object output, int dataSize) {
        this.output = output;
        this.dataSize = dataSize;
    }
}
