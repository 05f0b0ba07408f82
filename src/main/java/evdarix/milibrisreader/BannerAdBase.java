package evdarix.milibrisreader;

import android.webkit.WebView;

import java.util.Timer;

/**
 * Base of an HTML banner ad shown in a web view: it keeps the view, the load timer and the ad
 * format, and lets each kind of banner answer the page and ad events.
 */
public abstract class BannerAdBase {
    /** Count of banners created, used to number them. */
    public static int counter;

    public final AdParams params;
    public AdWebView adView;
    public WebView webView;
    public Timer timer;
    public int adFormat;
    public boolean pageLoadHandled;

    public BannerAdBase(AdParams params) {
        this.params = params;
        counter++;
    }

    /** Handles the first page load of the ad: stops the load timer and reports the ad loaded. */
    public void processPageLoad() {
        pageLoadHandled = true;
        if (timer != null) {
            timer.cancel();
        }
        onAdLoaded();
    }

    public abstract String getAdFormat();

    public abstract void destroy();

    public abstract void onAdClicked();

    public abstract void onAdRendered();

    public abstract void onAdFailedToLoad();

    public abstract void onAdVisible();

    public abstract void onAdLoaded();

    public abstract void hideIfNotInList();

    public abstract void onPageLoad();

    public abstract void onImpression();
}
