package evdarix.milibrisreader;

import android.content.Context;
import android.webkit.WebView;

/**
 * Web view that shows an Amazon (APS) ad; its listener records the touches for the ad's
 * telemetry.
 */
public class AdWebView extends WebView {
    private final ApsWebViewListener apsWebViewListener;

    public AdWebView(Context context) {
        super(context);
        this.apsWebViewListener = new ApsWebViewListener(context);
    }

    public ApsWebViewListener getApsWebViewListener() {
        return this.apsWebViewListener;
    }
}
