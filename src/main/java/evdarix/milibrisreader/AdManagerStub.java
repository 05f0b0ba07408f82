package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * An ad manager: loads, shows and releases one ad and hands its events to the listeners and
 * handlers set on it.
 */
public abstract class AdManagerStub {
    public abstract void loadAdWithCallback(AdRequestInfo request, AdLoadCallback callback);

    public abstract void pause();

    public abstract void setAdSize(AdSizeInfo adSize);

    public abstract long getElapsedTime();

    public abstract void setWrappedView(WrappedObject view);

    public abstract void setImmersiveMode(boolean enabled);

    public abstract void setAppEventHandler(AppEventHandler handler);

    public abstract void setAdOptions(AdOptionsInfo options);

    public abstract void setTimeout(long value);

    public abstract void setPurchaseHandler(PurchaseHandler handler);

    public abstract void setManualImpressions(boolean enabled);

    public abstract void resume();

    public abstract void setClickHandler(AdClickHandler handler);

    public abstract void setCorrelationIdProvider(CorrelationIdProxy provider);

    public abstract boolean isLoading();

    public abstract void destroy();

    public abstract void stopLoading();

    public abstract void setClickListener(ClickEventListener clickListener);

    public abstract void setRewardHandler(RewardHandler handler);

    public abstract boolean isReady();

    public abstract void setResponseSource(ResponseSource source);

    public abstract void setAdListener(AdEventListener listener);

    public abstract void setContentCallback(ContentCallback callback);

    public abstract void setVerificationOptions(VerificationOptions options);

    public abstract void setUserId(String userId);

    public abstract boolean loadAd(AdRequestInfo request);

    public abstract ResponseMetadata getResponseMetadata();

    public abstract WrappedObject getWrappedView();

    public abstract boolean isLoaded();

    public abstract void recordImpression();

    public abstract void showAd();

    public abstract Bundle getExtras();

    public abstract void cancel();

    public abstract void refresh();

    public abstract AdSizeInfo getAdSize();

    public abstract void clearListeners();

    public abstract void release();

    public abstract String getAdUnitId();

    public abstract String getMediationAdapterName();

    public abstract VideoControllerInfo getVideoController();

    public abstract String getResponseId();

    public abstract ResponseSource getResponseSource();

    public abstract AdEventListener getAdListener();
}
