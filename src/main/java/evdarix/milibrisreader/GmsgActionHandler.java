/*
 * Handles a string-keyed message map in one of three ways, chosen by the kind set at construction.
 * Kind 0 checks a ReportSource's value while a config flag is on and attaches a fallback to the
 * resulting failed future. Kind 1 passes the render_in_browser entry to a BrowserRenderTarget. Any
 * other kind updates WebView cookies for a configured URL, either clearing each existing cookie or
 * setting one taken from the map. The no-argument constructor selects the cookie path with the
 * CookieManager obtained from PrefsHolder.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.List;

public final class GmsgActionHandler implements GmsgListener {

    public final int kind;
    public final Object target;

    public GmsgActionHandler() {
        this.kind = 2;
        PrefsHolder prefs = SdkRuntime.instance.prefsHolder;
        this.target = PrefsHolder.cookieManager();
    }

    public GmsgActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void handle(HashMap map) {
        switch (this.kind) {
            case 0:
                ConfigKey key = ConfigKeys.checkEnabled;
                AppComponents components = AppComponents.INSTANCE;
                // Kind 0 does nothing while the checkEnabled flag is false.
                if (((Boolean) key.get()).booleanValue()) {
                    ReportSource reportSource = (ReportSource) this.target;
                    PendingFuture failure;
                    try {
                        // Either way the future ends failed: with IllegalStateException when the
                        // check passes, or with the thrown exception when it does not. Both
                        // outcomes therefore reach the fallback below.
                        ValueChecks.check(reportSource.value);
                        failure = FutureUtils.failed(new IllegalStateException());
                    } catch (Exception e) {
                        failure = FutureUtils.failed(e);
                    }
                    // FallbackFunctions.DEFAULT is registered for any Throwable and runs on
                    // SameThreadExecutor.
                    FutureUtils.catching(failure, Throwable.class, FallbackFunctions.DEFAULT, SameThreadExecutor.INSTANCE);
                }
                break;
            case 1:
                String renderInBrowser = (String) map.get("render_in_browser");
                // A null or empty value leaves the target unchanged. Any other text goes through
                // Boolean.parseBoolean, so anything except "true" (in any case) sets false.
                if (!TextUtils.isEmpty(renderInBrowser)) {
                    try {
                        ((BrowserRenderTarget) this.target).setRenderInBrowser(Boolean.parseBoolean(renderInBrowser));
                    } catch (Exception e2) {
                        // A failure from the target is logged and does not propagate.
                        ParserErrors.log("Invalid render_in_browser state", e2);
                    }
                }
                break;
            default:
                CookieManager cookieManager = (CookieManager) this.target;
                // A null CookieManager makes the cookie path do nothing.
                if (cookieManager != null) {
                    String clear = (String) map.get("clear");
                    // The presence of a "clear" key, whatever its value, selects clearing over
                    // setting.
                    if (clear != null) {
                        ConfigKey baseUrl = ConfigKeys.cookieUrl;
                        AppComponents instance2 = AppComponents.INSTANCE;
                        String baseUrlVal = (String) baseUrl.get();
                        String cookie = cookieManager.getCookie(baseUrlVal);
                        if (cookie != null) {
                            // The stored cookie string for the URL is split on ';' into name=value
                            // pairs.
                            TextSplitter splitter = TextSplitter.on(new SingleCharMatcher(';'));
                            List split = splitter.splitToList(cookie);
                            for (int i = 0; i < split.size(); i++) {
                                String str = (String) split.get(i);
                                TextSplitter splitter2 = TextSplitter.on(new SingleCharMatcher('='));
                                str.getClass();
                                SplitIterator iterator = new SplitIterator(str, (MatcherBase) splitter2.strategy);
                                // A pair yielding no piece throws IndexOutOfBoundsException, which
                                // stops the loop.
                                if (!iterator.hasNext()) {
                                    int length = String.valueOf(0).length() + 70;
                                    throw new IndexOutOfBoundsException(
                                            new StringBuilder(length).append("position (").append(0).append(") must be less than the number of elements that remained (").append(0).append(")").toString());
                                }
                                // The first piece before '=' is the cookie name, so "sid=abc"
                                // gives "sid".
                                String str3 = (String) iterator.next();
                                ConfigKey keyCookie = ConfigKeys.clearCookieSuffix;
                                AppComponents instance3 = AppComponents.INSTANCE;
                                String cookieVal = (String) keyCookie.get();
                                // The name is written back to the same URL followed by the
                                // configured clearCookieSuffix, so name sid with suffix S sets
                                // "sidS".
                                cookieManager.setCookie(baseUrlVal, String.valueOf(str3).concat(String.valueOf(cookieVal)));
                            }
                        }
                    } else {
                        String string = (String) map.get("cookie");
                        // A missing or empty "cookie" entry sets nothing.
                        if (!TextUtils.isEmpty(string)) {
                            ConfigKey urlKey = ConfigKeys.cookieUrl;
                            AppComponents instance4 = AppComponents.INSTANCE;
                            String urlVal = (String) urlKey.get();
                            cookieManager.setCookie(urlVal, string);
                        }
                    }
                    break;
                }
                break;
        }
    }
}
