package evdarix.milibrisreader;

import android.content.Context;

/** The APS ad web view as shown: every touch on it goes through the telemetry touch handler. */
public class AdWebViewImpl extends AdWebView {
    public AdWebViewImpl(Context context) {
        super(context);
        setOnTouchListener(new TouchHandler(this, 0));
    }
}
