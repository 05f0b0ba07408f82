/*
 * Inline banner ad that turns BannerAdBase lifecycle callbacks into bannerListener events. Load,
 * failure, impression and visibility events are queued as BannerEventRunnable tasks on DtbExecutor
 * or on the main looper, while clicks reach the listener directly. The ad records itself in
 * ActiveAdHolder when it becomes visible, and destroy clears that slot and cancels the inherited
 * timer.
 */
package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class InlineBannerAd extends BannerAdBase {
    public BannerAdListener bannerListener;
    public static final AtomicInteger idCounter;

    static {
        new ArrayList<>();
        idCounter = new AtomicInteger(100);
    }

    public InlineBannerAd(final AdParams parameters) {
        super(parameters);
    }

    /**
     * Walks up the parent chain and returns true as soon as an ancestor's lowercased toString
     * contains "recyclerview" or "listview"; a null parent ends the walk with false.
     */
    public static boolean isInsideListView(final ViewParent viewParent) {
        if (viewParent == null) {
            return false;
        }
        if (viewParent.toString().toLowerCase().contains("recyclerview") || viewParent.toString().toLowerCase().contains("listview")) {
            return true;
        }
        return isInsideListView(viewParent.getParent());
    }

    @Override
    public final String getAdFormat() {
        return "inline";
    }

    @Override
    public final void destroy() {
        if (super.timer != null) {
            super.timer.cancel();
        }
        // Clears the shared slot whatever ad it currently holds.
        ActiveAdHolder.instance.activeAd = null;
    }

    @Override
    public final void onAdClicked() {
        if (this.bannerListener != null) {
            this.bannerListener.onAdClicked(super.adView);
        }
    }

    @Override
    public final void onAdRendered() {
        final AdWebView dtbAdBannerView = super.adView;
        dtbAdBannerView.getApsWebViewListener().onRendered();
        if (this.bannerListener != null) {
            // onRendered on the web view's listener runs first on the calling thread; the listener
            // event then follows on the main looper.
            new Handler(Looper.getMainLooper()).post(new DispatchingRunnable(4, this, dtbAdBannerView));
        }
    }

    @Override
    public final void onAdFailedToLoad() {
        // With no listener the failure is only logged, and the timer keeps running.
        if (this.bannerListener == null) {
            AdLogger.log(1, 1, "Failed to get bannerListener on onAdFailedToLoad", null);
            return;
        }
        if (super.timer != null) {
            super.timer.cancel();
        }
        DtbExecutor.execute(new BannerEventRunnable(this, 2));
    }

    @Override
    public final void onAdVisible() {
        new Handler(Looper.getMainLooper()).post(new BannerEventRunnable(this, 1));
        // Set right after posting, so the ad already counts as active when the posted event runs.
        ActiveAdHolder.instance.activeAd = this;
    }

    @Override
    public final void onAdLoaded() {
        if (this.bannerListener == null) {
            AdLogger.log(1, 1, "Failed to get bannerListener on OnAdLoaded", null);
            return;
        }
        DtbExecutor.execute(new BannerEventRunnable(this, 3));
    }

    @Override
    public final void hideIfNotInList() {
        if (super.adView != null) {
            // Views inside a list stay visible; format 4 ads are also detached from their parent
            // ViewGroup whether or not they were hidden.
            if (!isInsideListView(super.adView.getParent())) {
                super.adView.setVisibility(View.GONE);
            }
            if (super.adFormat == 4) {
                final ViewParent parent = super.adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(super.adView);
                }
            }
        }
    }

    @Override
    public final void onPageLoad() {
        try {
            // Skips processing once pageLoadHandled is set; any exception inside is logged and not
            // rethrown.
            if (!this.pageLoadHandled) {
                super.processPageLoad();
                if (ApsRemoteConfig.getInstance().getBoolean("additional_webview_metric", false)) {
                    MetricsTracker.trackEvent("bannerCreativeFinished", super.adView.getBidId(), null);
                }
            }
        }
        catch (Exception ex) {
            AdLogger.log(1, 1, "Fail to execute onPageLoad for Banner", ex);
        }
        super.adView.getLayoutParams();
    }

    @Override
    public final void onImpression() {
        DtbExecutor.execute(new BannerEventRunnable(this, 0));
    }
}
