package evdarix.milibrisreader;

/** An error reported with a status code, a detail code and the category it belongs to. */
public class StatusExceptionBase extends Exception {
    public final int code;
    public final int detailCode;
    public final int category;

    public StatusExceptionBase(int code, String message, int detailCode, int category) {
        super(message);
        this.code = code;
        this.detailCode = detailCode;
        this.category = category;
    }
}
