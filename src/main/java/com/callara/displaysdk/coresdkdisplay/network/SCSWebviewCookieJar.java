/*
 * Backs OkHttp's cookie handling with Android WebView's CookieManager, so HTTP calls and WebViews
 * share one cookie store keyed by host. One instance is created eagerly and handed out by
 * getSingleInstance. CookieManager is obtained lazily and cached. While it is unavailable,
 * loadForRequest returns an empty list and saveFromResponse does nothing.
 */
package com.callara.displaysdk.coresdkdisplay.network;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar implementation: it basically uses Webview's CookieManager.
 */
public class SCSWebviewCookieJar implements CookieJar {
    private @NonNull static SCSWebviewCookieJar singleInstance = new SCSWebviewCookieJar();
    private @Nullable CookieManager webviewCookieManager = null;

    private SCSWebviewCookieJar() {}

    private CookieManager getCookieManager() {
        // A failed lookup leaves the field null, so the lookup is attempted again on the next
        // call.
        if (webviewCookieManager == null) {
            try {
                webviewCookieManager = CookieManager.getInstance();
            } catch (Throwable e) {
                // CookieManager may be unavailable; cookies are then not handled.
            }
        }
        return webviewCookieManager;
    }

    /**
     * Use this to get the single instance of the Webview Cookie Jar.
     * @return The singleton instance of the Webview Cookie Jar.
     */
    public static @NonNull SCSWebviewCookieJar getSingleInstance(){
        return singleInstance;
    }

    @Override
    public @NonNull List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        String host = url.host();

        CookieManager cm = getCookieManager();
        String cookieStr = cm != null ? cm.getCookie(host) : null;

        // Both a missing cookie string and an empty one mean there are no cookies for this host.
        if (cookieStr == null || cookieStr.isEmpty()) {
            return Collections.emptyList();
        }

        // CookieManager returns the host's cookies as one string of "name=value" pairs separated
        // by ";", and each pair is parsed separately.
        String[] cookieArray = cookieStr.split(";");
        List<Cookie> cookieList = new ArrayList<>(cookieArray.length);

        for (String item : cookieArray) {
            Cookie cookie = Cookie.parse(url, item);
            // Any entry that Cookie.parse rejects returns null and is skipped, so the rest still
            // load.
            if (cookie == null) { continue; }

            cookieList.add(cookie);
        }

        return cookieList;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
        String host = url.host();

        CookieManager cm = getCookieManager();
        if (cm != null) {
            for (Cookie cookie : list) {
                // Cookies are stored under the bare host rather than the full URL, and
                // cookie.toString() gives their Set-Cookie form.
                cm.setCookie(host, cookie.toString());
            }
        }
    }
}
