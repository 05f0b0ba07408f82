package evdarix.milibrisreader;

/** One option of the WebView guard, identified by its code. */
public final class GuardOption {
    public final int code;

    public GuardOption(int code) {
        this.code = code;
    }
}
