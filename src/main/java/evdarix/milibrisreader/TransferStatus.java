package evdarix.milibrisreader;

/**
 * Progress or outcome of a file transfer, reported to a {@link FileTransferListener}.
 */
public final class TransferStatus {
}
