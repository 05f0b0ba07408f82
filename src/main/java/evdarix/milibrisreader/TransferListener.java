package evdarix.milibrisreader;

/**
 * Told of the transfers a data source makes, for bandwidth estimates.
 */
public interface TransferListener {
}
