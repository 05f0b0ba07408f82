package tv.melsadex.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommendations widget shown in a web view: the widget page of the bridge is loaded for one
 * article and widget, and its bridge messages (height, clicks, events) come back here.
 */
public class AdWebView extends FrameLayout {

    /** Widget page used unless the app's preferences name another one under "OB.BridgeEndpoint". */
    public static String bridgeUrl = "https://widgets.fentario.com/reactNativeBridge/index.html";
    public static boolean debug;
    /** Parameters the last widget page asked to be added to the next widget urls. */
    public static String bridgeParams;
    private static WeakReference<Object> heightDelegateWeakReference = new WeakReference<>(null);

    public final WebView webView;
    public final WeakReference<Context> contextRef;
    public final WebViewConfigurator webViewConfigurator = WebViewConfigurator.Companion;
    public final WidgetResizer resizer = delayMillis -> postDelayed(this::requestWebViewLayout, delayMillis);
    public final FeedHeightListener delegate;
    public final String articleUrl;
    public final String widgetId;
    public final int widgetIndex;
    public final String installationKey;
    public final String userId;
    public final String extId;
    public final String extSecondaryId;
    public final String obPubImp;
    public WidgetEventListener eventsListener;
    public String unitFormat;
    public Integer floorPrice;
    public String integrationType;
    public boolean darkMode;
    public boolean feedMode;
    public boolean feedEnabled;
    /** Set once the page has taken its final height; ResizeTask leaves the height alone then. */
    public boolean isReady;
    public String url;

    public AdWebView(Context context, String articleUrl, String widgetId, int widgetIndex, String installationKey,
                     FeedHeightListener delegate, boolean isDarkMode, String userId, String extId,
                     String extSecondaryId, String obPubImp) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.articleUrl = articleUrl;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.delegate = delegate;
        this.darkMode = isDarkMode;
        this.userId = userId;
        this.extId = extId;
        this.extSecondaryId = extSecondaryId;
        this.obPubImp = obPubImp;
        this.webView = new WebView(context);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setBackgroundColor(0);
        addView(webView);
        this.url = buildUrl();
        // Posted, so the url already carries what the subclass sets after this constructor.
        new Handler(Looper.getMainLooper()).post(new WebViewSetupTask(this));
    }

    public static void setBridgeParams(String params) {
        bridgeParams = params;
    }

    public static WeakReference<Object> getHeightDelegateWeakReference() {
        return heightDelegateWeakReference;
    }

    public static void setHeightDelegateWeakReference(HeightDelegate delegate) {
        heightDelegateWeakReference = new WeakReference<>(delegate);
    }

    public final void setSfWebViewEventsListener(WidgetEventListener listener) {
        this.eventsListener = listener;
    }

    public final void setUnitFormat(String unitFormat) {
        this.unitFormat = unitFormat;
        this.url = buildUrl();
    }

    /** The widget page url: the bridge page with this widget's article, ids and options. */
    public String buildUrl() {
        SharedPreferences preferences = getContext().getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String endpoint = preferences.getString("OB.BridgeEndpoint", "");
        Uri.Builder builder = Uri.parse(endpoint.isEmpty() ? bridgeUrl : endpoint).buildUpon()
                .appendQueryParameter("permalink", articleUrl)
                .appendQueryParameter("widgetId", widgetId)
                .appendQueryParameter("idx", String.valueOf(widgetIndex))
                .appendQueryParameter("installationKey", installationKey)
                .appendQueryParameter("darkMode", String.valueOf(darkMode));
        appendIfSet(builder, "userId", userId);
        appendIfSet(builder, "extid", extId);
        appendIfSet(builder, "extSecondaryId", extSecondaryId);
        appendIfSet(builder, "obPubImp", obPubImp);
        appendIfSet(builder, "unitFormat", unitFormat);
        appendIfSet(builder, "integrationType", integrationType);
        appendIfSet(builder, "bridgeParams", bridgeParams);
        if (floorPrice != null) {
            builder.appendQueryParameter("floorPrice", String.valueOf(floorPrice));
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (value != null && !value.isEmpty()) {
            builder.appendQueryParameter(key, value);
        }
    }

    /** A paid recommendation was clicked: it opens in the browser. */
    public void onRecClick(Context context, String url) {
        BrowserLauncher.INSTANCE.launch(context, url);
    }

    /** An organic recommendation (an article of the app) was clicked. */
    public void onOrganicClick(String url) {
        if (delegate != null) {
            delegate.onOrganicClick(url);
        }
    }

    /** The page reported its content height, in dp. */
    public void onHeightChanged(int height) throws JSONException {
        requestWebViewLayout();
    }

    private void requestWebViewLayout() {
        webView.requestLayout();
    }

    /** Tells the page whether the widget is at least half on screen. */
    public final void reportViewable(Boolean viewable) {
        String message;
        try {
            message = new JSONObject().put("type", "viewability")
                    .put("payload", new JSONObject().put("isViewable", viewable)).toString();
        } catch (JSONException e) {
            return;
        }
        webView.evaluateJavascript("window.postMessage(" + JSONObject.quote(message) + ", '*');", null);
    }

    /** Switches the page between its dark and light themes. */
    public final void toggleDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        webView.evaluateJavascript("OBBridge.darkModeHandler.setDarkMode(" + darkMode + ")", null);
    }
}
