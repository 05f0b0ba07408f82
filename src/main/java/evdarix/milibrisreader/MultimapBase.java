package evdarix.milibrisreader;

/**
 * Base of the multimaps that map each key to a collection of values; totalSize counts the values
 * of all keys and is kept up to date by the views that remove through it.
 */
public abstract class MultimapBase {
    public int totalSize;
}
