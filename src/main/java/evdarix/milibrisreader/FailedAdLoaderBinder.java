package evdarix.milibrisreader;

/** The loader used when building one failed: it hands loads to an inert ad manager. */
public final class FailedAdLoaderBinder implements AdLoaderBinder {
    public final StubAdLoader adManager;

    public FailedAdLoaderBinder(StubAdLoader adManager) {
        this.adManager = adManager;
    }

    @Override
    public void loadAd(AdRequestInfo request) {
        adManager.loadAd(request);
    }
}
