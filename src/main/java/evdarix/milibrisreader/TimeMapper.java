package evdarix.milibrisreader;

/** Maps a time of one clock to the matching time of another. */
public interface TimeMapper {
    long transform(long value);
}
