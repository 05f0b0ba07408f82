package evdarix.milibrisreader;

/**
 * MAC computed over a stream of data.
 */
public interface StreamingMacPrimitive {
}
