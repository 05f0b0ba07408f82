package tv.melsadex.sdk.internal;

import android.content.Context;

import evdarix.milibrisreader.HttpClient;
import evdarix.milibrisreader.HttpClientBuilder;

/** Holds the HTTP client the SDK shares, built on first use. */
public final class K {
    private static HttpClient client;

    private K() {
    }

    public static synchronized HttpClient a(Context context) {
        if (client == null) {
            client = new HttpClient(new HttpClientBuilder());
        }
        return client;
    }
}
