package evdarix.milibrisreader;

/** State of an HTML box while its archive is being unpacked. */
public final class LoadStateLoading {
    public static final LoadStateLoading INSTANCE = new LoadStateLoading();

    private LoadStateLoading() {
    }
}
