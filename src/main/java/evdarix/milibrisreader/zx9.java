package evdarix.milibrisreader;

/**
 * Takes a value handed to it.
 */
public interface zx9 {
    void k(yx9 value);
}
