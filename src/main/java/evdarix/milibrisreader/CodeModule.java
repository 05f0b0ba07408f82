package evdarix.milibrisreader;

/** Module of an ad request graph identified by its code. */
public final class CodeModule {
    public final int code;

    public CodeModule(int code) {
        this.code = code;
    }
}
