package evdarix.milibrisreader;

/**
 * Queue of timed samples known by a tag; subclasses keep the samples and drop them as asked.
 */
public abstract class AbstractSampleQueue {
    public final String tag;

    public AbstractSampleQueue(String tag) {
        this.tag = tag;
    }

    /** Drops the samples before the given absolute index. */
    public abstract void trimUpTo(long absoluteFirstIndex);

    /** Moves the read position to the given offset. */
    public abstract void seekTo(long offset);

    /** Drops every queued sample. */
    public abstract void flush();

    /** Releases the queue. */
    public abstract void close();
}
