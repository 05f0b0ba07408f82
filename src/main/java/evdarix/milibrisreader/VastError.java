package evdarix.milibrisreader;

/** VAST error codes reported to an ad's error URL; 400 is the general linear ad error. */
public enum VastError {
    VAST_LINEAR_ERROR_GENERAL(400);

    public final int code;

    VastError(int code) {
        this.code = code;
    }
}
