package evdarix.milibrisreader;

/**
 * The request that goes with a file handed over a {@link FileTransferListener}.
 */
public final class TransferRequest {
}
