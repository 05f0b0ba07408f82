package evdarix.milibrisreader;

/**
 * Maps a value to another.
 */
public interface ValueMapper2 {
    Object apply(Object value);
}
