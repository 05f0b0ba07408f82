package evdarix.milibrisreader;

/** WebView provider packages the WebView guard knows besides the Google and Chrome builds. */
public final class WebviewPackages {
    public static final String[] EXTRA = {
            "com.huawei.webview", "com.amazon.webview.chromium", "org.bromite.webview",
            "app.vanadium.webview", "com.sec.android.app.sbrowser"
    };

    private WebviewPackages() {
    }
}
