package evdarix.milibrisreader;

/** How the upload of a stored measurement row ended, with the code kept for the row. */
public enum UploadResult {
    SUCCESS(1),
    BACKOFF(2),
    FAILURE(3);

    public final int code;

    UploadResult(int code) {
        this.code = code;
    }
}
