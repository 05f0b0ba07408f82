package evdarix.milibrisreader;

/** One piece of a larger whole, handed out by a source or queued in order for processing. */
public interface Chunk {
}
