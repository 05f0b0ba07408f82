package evdarix.milibrisreader;

/** Maps a presentation time in microseconds to an index. */
public interface LongMapper {
    long mapTimeToIndex(long presentationTimeUs);
}
