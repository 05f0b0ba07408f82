package evdarix.milibrisreader;

import android.content.Context;
import android.webkit.WebView;

/**
 * Web view that shows an Amazon (APS) ad; its listener records the touches for the ad's
 * telemetry.
 */
public class AdWebView extends WebView {
    private final ApsWebViewListener apsWebViewListener;
    /** Time of the last touch down and of the last click on the ad; touches are ignored when disabled. */
    public long touchDownTime;
    public long lastClickTime;
    public boolean touchDisabled;
    /** The bid of the ad shown; no file sets it. */
    public String bidId;
    private MraidHandler mraidHandler;

    public AdWebView(Context context) {
        super(context);
        this.apsWebViewListener = new ApsWebViewListener(context);
    }

    public ApsWebViewListener getApsWebViewListener() {
        return this.apsWebViewListener;
    }

    public String getBidId() {
        return this.bidId;
    }

    public MraidHandler getMraidHandler() {
        return this.mraidHandler;
    }
}
