package evdarix.milibrisreader;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Publishes a measured ad's native view hierarchy to the session's web view: state 2 after a
 * change was sent, 3 once the first hierarchy was sent. The view is held weakly.
 */
public final class SessionPublisher {
    public int state;
    public long updateTime;
    public Object sessionKey;
    public WeakReference<WebView> target = new WeakReference<>(null);

    /** The web view the hierarchy goes to, or null while none is attached or once collected. */
    public WebView getTarget() {
        return target.get();
    }
}
