package evdarix.milibrisreader;

/**
 * Root of the reader's lite base classes.
 */
public abstract class BaseLite {
}
