package evdarix.milibrisreader;

/** Hands a loaded Ad Manager banner from the loader to its listener. */
public final class BannerListenerAdapter {
    public final BannerLoadListener listener;

    public BannerListenerAdapter(BannerLoadListener listener) {
        this.listener = listener;
    }
}
