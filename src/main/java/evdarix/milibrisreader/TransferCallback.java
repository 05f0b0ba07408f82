package evdarix.milibrisreader;

/** Told of the progress of a transfer in a session. */
public interface TransferCallback {
    void onTransfer(TransferSession transferSession, TransferState transferState);
}
