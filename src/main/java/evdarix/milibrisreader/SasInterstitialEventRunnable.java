/*
 * Runs one interstitial ad event, fixed by eventType at construction, and forwards it to the
 * listener the InterstitialAdController holds when run executes. Each case logs through AdLogger
 * and then does nothing if that listener is null. Click, show, close and load-success events
 * launch a coroutine on AdScope.context wrapped by CoroutineUtils2.wrapWithDefault. The two load
 * failures call onLoadFailed directly on the running thread.
 */
package evdarix.milibrisreader;

import com.callara.displaysdk.mediation.SASGMAMediationInterstitialAdapter;

public final class SasInterstitialEventRunnable implements Runnable {

    /**
     * 0 is click, 1 shown, 2 and 3 load failures, 4 already loaded, 5 closed, and any other value
     * is loaded successfully.
     */
    public final int eventType;
    public final InterstitialAdController presenter;

    @Override
    public final void run() {

        switch (this.eventType) {
            case 0:
                {
                    AdLogger.INSTANCE.log(2, "SASInterstitialManager has been clicked");
                    // The listener is read when run executes, not when the runnable was created,
                    // so a listener cleared in between skips the event.
                    final TaskCallback adsListener = this.presenter.listener;
                    if (adsListener != null) {
                        final kotlinx.coroutines.MainCoroutineDispatcher dispatcher = MainDispatchers.MAIN;
                        // The last AdapterEventCoroutine argument differs by event: 0 for the
                        // click, 2 for the show and 1 for the close.
                        CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.context), null, null,
                                new AdapterEventCoroutine((SASGMAMediationInterstitialAdapter) adsListener.adapter, null, 0), 3);
                    }
                    break;
                }
            case 1:
                {
                    AdLogger.INSTANCE.log(2, "SASInterstitialManager did show successfully");
                    final TaskCallback adsListener2 = this.presenter.listener;
                    if (adsListener2 != null) {
                        final kotlinx.coroutines.MainCoroutineDispatcher dispatcher2 = MainDispatchers.MAIN;
                        CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.context), null, null,
                                new AdapterEventCoroutine((SASGMAMediationInterstitialAdapter) adsListener2.adapter, null, 2), 3);
                    }
                    // return has the same effect as break here, since nothing follows the switch.
                    return;

                }
            case 2:
                {
                    // Reports PENDING_AD_LOADING with no message, straight to onLoadFailed rather
                    // than through a coroutine.
                    final AdLoadError error = new AdLoadError(AdErrorCode.PENDING_AD_LOADING, null);
                    AdLogger.INSTANCE.log(4, "SASInterstitialManager did fail to load ad: " + error);
                    final TaskCallback adsListener3 = this.presenter.listener;
                    if (adsListener3 != null) {
                        adsListener3.onLoadFailed(error);
                    }
                    break;
                }
            case 3:
                {
                    // Same path as case 2, but with AD_LOADING_ERROR and a message saying an
                    // interstitial is already on screen.
                    final AdLoadError error2 = new AdLoadError(AdErrorCode.AD_LOADING_ERROR, "An interstitial is currently shown on the screen.");
                    AdLogger.INSTANCE.log(4, "SASInterstitialManager did fail to load ad: " + error2);
                    final TaskCallback adsListener4 = this.presenter.listener;
                    if (adsListener4 != null) {
                        adsListener4.onLoadFailed(error2);
                    }
                    break;
                }
            case 4:
                {
                    AdLogger.INSTANCE.log(2, "SASInterstitialManager is already loaded");
                    final TaskCallback adsListener5 = this.presenter.listener;
                    if (adsListener5 != null) {
                        final AdInfoProvider adapter = this.presenter.adapter;
                        // The adapter is optional: a null adapter skips getAdInfo, but the success
                        // coroutine still launches.
                        if (adapter != null) {
                            adapter.getAdInfo();
                        }
                        final kotlinx.coroutines.MainCoroutineDispatcher dispatcher3 = MainDispatchers.MAIN;
                        CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.context), null, null,
                                new ActionCoroutine((SASGMAMediationInterstitialAdapter) adsListener5.adapter, (MediationLoadCallback) adsListener5.loadCallback, null, 13), 3);
                    }
                    break;
                }
            case 5:
                {
                    AdLogger.INSTANCE.log(2, "SASInterstitialManager did close");
                    final TaskCallback adsListener6 = this.presenter.listener;
                    if (adsListener6 != null) {
                        final kotlinx.coroutines.MainCoroutineDispatcher dispatcher4 = MainDispatchers.MAIN;
                        CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.context), null, null,
                                new AdapterEventCoroutine((SASGMAMediationInterstitialAdapter) adsListener6.adapter, null, 1), 3);
                    }
                    break;
                }
            default:
                {
                    // Apart from the log text, this runs the same steps as case 4: ActionCoroutine
                    // gets the listener's adapter and its loadCallback cast to
                    // MediationLoadCallback.
                    AdLogger.INSTANCE.log(2, "SASInterstitialManager did load ad successfully");
                    final TaskCallback callback = this.presenter.listener;
                    if (callback != null) {
                        final AdInfoProvider adapter6 = this.presenter.adapter;
                        if (adapter6 != null) {
                            adapter6.getAdInfo();
                        }
                        final kotlinx.coroutines.MainCoroutineDispatcher dispatcher5 = MainDispatchers.MAIN;
                        CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.context), null, null,
                                new ActionCoroutine((SASGMAMediationInterstitialAdapter) callback.adapter, (MediationLoadCallback) callback.loadCallback, null, 13), 3);
                    }
                    break;
                }
        }

    }

    /**
     * eventType is not range-checked, so any value outside 0 to 5 runs the load-success branch.
     */
    public SasInterstitialEventRunnable(final InterstitialAdController presenter, final int eventType) {
        this.eventType = eventType;
        this.presenter = presenter;
    }
}
