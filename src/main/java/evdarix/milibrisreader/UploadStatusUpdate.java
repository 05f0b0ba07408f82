package evdarix.milibrisreader;

/** The new upload state of a stored measurement row: result code, row id and tries so far. */
public final class UploadStatusUpdate {
    public final int resultCode;
    public final long rowId;
    public final int retryCount;

    public UploadStatusUpdate(int resultCode, long rowId, int retryCount) {
        this.resultCode = resultCode;
        this.rowId = rowId;
        this.retryCount = retryCount;
    }
}
