package evdarix.milibrisreader;

/** A stored measurement row waiting for upload: its id and how many uploads were tried. */
public final class UploadRow {
    public final long rowId;
    public final int retryCount;

    public UploadRow(long rowId, int retryCount) {
        this.rowId = rowId;
        this.retryCount = retryCount;
    }
}
