package evdarix.milibrisreader;

/**
 * A value stored under a key.
 */
public interface Keyed {
    Key getKey();

    Object getValue();
}
