package evdarix.milibrisreader;

/** The ad loader's listener as the loader calls it: every event of one ad request. */
public abstract class AdListenerStub {
    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(ErrorParcel error);

    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdLeftApplication();

    public abstract void onAdLoaded();

    public abstract void onAdOpened();

    public abstract void onAdClicked();

    public abstract void onAdEvent();

    public abstract void onAdImpression();
}
