package com.fentario.OBSDK.HttpClient;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A java.net cookie handler that keeps its cookies in the web views' cookie manager, so requests
 * and web pages share them.
 */
public class WebkitCookieManagerProxy extends java.net.CookieManager {
    /** The domain whose cookies the library sets; a run or test may point it elsewhere. */
    public static String cookieDomain = "https://recommendations.example";

    private final CookieManager webkitCookieManager = CookieManager.getInstance();

    public WebkitCookieManagerProxy(CookieStore store, CookiePolicy cookiePolicy) {
        super(null, cookiePolicy);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (uri == null || responseHeaders == null) {
            return;
        }
        String url = uri.toString();
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            String key = header.getKey();
            if (key != null && (key.equalsIgnoreCase("Set-Cookie2") || key.equalsIgnoreCase("Set-Cookie"))) {
                for (String value : header.getValue()) {
                    webkitCookieManager.setCookie(url, value);
                }
            }
        }
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        if (uri == null) {
            return Collections.emptyMap();
        }
        String cookie = webkitCookieManager.getCookie(uri.toString());
        if (cookie == null) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookie));
    }

    /** Expires every cookie the library's domain set. */
    public void clearOutbrainCookies() {
        String cookies = webkitCookieManager.getCookie(cookieDomain);
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies.split(";")) {
            String name = cookie.split("=", 2)[0].trim();
            webkitCookieManager.setCookie(cookieDomain, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
        }
        webkitCookieManager.flush();
    }
}
