package evdarix.milibrisreader;

/** Walks the media chunks still to come in a stream; {@link #next} moves to the next one, if any. */
public interface ChunkIterator {
    boolean next();

    long getStartTimeUs();

    long getEndTimeUs();
}
