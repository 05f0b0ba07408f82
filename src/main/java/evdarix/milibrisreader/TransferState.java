package evdarix.milibrisreader;

/** Where a transfer stands: started, moving bytes, finished or failed. */
public enum TransferState {
    STARTED,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
