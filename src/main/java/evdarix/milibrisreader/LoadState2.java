package evdarix.milibrisreader;

public final class LoadState2 {

    public static final LoadState2 LOADING;

    public static final LoadState2 LOADED;

    static {
        LoadState2 loadingState = new LoadState2();

        LOADING = loadingState;
        LoadState2 loadState2 = new LoadState2();

        LOADED = loadState2;
    }
}
