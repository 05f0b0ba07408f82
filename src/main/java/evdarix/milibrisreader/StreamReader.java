package evdarix.milibrisreader;

/** The stream a queue reader reads from: how far it has read, and a step back out of the current element. */
public abstract class StreamReader {
    public long offset;

    public abstract void unwind();
}
