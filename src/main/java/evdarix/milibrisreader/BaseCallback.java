package evdarix.milibrisreader;

/**
 * Common type of the callbacks that observe a scope or a data source.
 */
public interface BaseCallback {
}
