/*
 * Contract for setting a ChunkSource listener, closing, and getting a SampleSinkCompat for two
 * ints; DEFAULT is a shared SelectorStub.
 */
package evdarix.milibrisreader;

public interface Bridge
{
    public static final SelectorStub DEFAULT = new SelectorStub(9);

    public abstract void setListener(ChunkSource chunkSource);

    public abstract void onClose();

    public abstract SampleSinkCompat getRange(int i, int j);
}
