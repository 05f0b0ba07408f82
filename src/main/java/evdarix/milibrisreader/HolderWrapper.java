package evdarix.milibrisreader;

/** Module of an ad request graph that provides the request's chain builder. */
public final class HolderWrapper {
    public final FutureChainBuilder holder;

    public HolderWrapper(FutureChainBuilder holder) {
        this.holder = holder;
    }
}
