package evdarix.milibrisreader;

import android.view.View;
import android.webkit.WebView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The web side of an ad measurement session: the session's id, the web view its script runs in,
 * and its state, which it publishes to that script.
 */
public final class SessionStatePublisher {
    public final String sessionId;
    public ViewReference webViewRef = new ViewReference(null);
    public int state;
    public long stateTimestamp;

    public SessionStatePublisher(String sessionId) {
        this.sessionId = sessionId;
    }

    public WebView getWebView() {
        View view = this.webViewRef.get();
        return view instanceof WebView ? (WebView) view : null;
    }

    /** Tells the script when the user was last active, as an ISO 8601 time in UTC. */
    public void publishLastActivity(Date lastActivity) {
        if (lastActivity == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ScriptBridge.instance.invoke(getWebView(), "setLastActivity", new Object[] {format.format(lastActivity)});
    }

    public static JSONArray toJsonArray(List values) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(String.valueOf(value));
        }
        return array;
    }
}
