package evdarix.milibrisreader;

/**
 * Maps a value to another.
 */
public interface d21 {
    Object apply(Object value);
}
