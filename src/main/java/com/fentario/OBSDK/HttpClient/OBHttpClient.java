package com.fentario.OBSDK.HttpClient;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * The library's one HTTP client; it shares its cookies with the web views.
 */
public class OBHttpClient extends OkHttpClient {
    private static OBHttpClient instance;

    private OBHttpClient(Context context) {
        setConnectTimeout(15, TimeUnit.SECONDS);
        setReadTimeout(15, TimeUnit.SECONDS);
        setCookieHandler(new WebkitCookieManagerProxy(null, CookiePolicy.ACCEPT_ALL));
    }

    public static synchronized OBHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new OBHttpClient(context.getApplicationContext());
        }
        return instance;
    }
}
