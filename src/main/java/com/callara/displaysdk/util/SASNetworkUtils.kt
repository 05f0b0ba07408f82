package com.callara.displaysdk.util

import com.callara.displaysdk.coresdkdisplay.network.SCSWebviewCookieJar
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil

import okhttp3.OkHttpClient

object SASNetworkUtils {
    /**
     * Creates a customized OkHttpClient for HTTP-based operations within the SDK.
     *
     * The client is pre-configured with a network interceptor that replaces the
     * User-Agent header with the SDK's user agent.
     *
     * @param useCookies Whether to enable cookie management via [SCSWebviewCookieJar].
     * Defaults to `false`.
     *  - **`true`**: Attaches the [SCSWebviewCookieJar] to the client.
     *  - **`false`**: No cookie jar is attached.
     *
     * @return A configured [OkHttpClient] instance.
     */
    internal fun createCustomOkHttpClient(useCookies: Boolean = false): OkHttpClient {
        // A network interceptor sees the request after OkHttp adds its default User-Agent and runs
        // again on each redirect. Every request sent therefore carries only the SDK user agent,
        // and addUnsafeNonAscii keeps a non-ASCII agent from throwing.
        val builder = OkHttpClient.Builder()
            .addNetworkInterceptor { chain ->
                val headers = chain.request().headers.newBuilder()
                    .removeAll("User-Agent")
                    .addUnsafeNonAscii("User-Agent", SCSUtil.getUserAgent())
                    .build()
                val newRequest = chain.request().newBuilder().headers(headers).build()
                return@addNetworkInterceptor chain.proceed(newRequest)
            }

        // Without a cookie jar, OkHttp neither stores nor sends cookies. With true, every client
        // built this way shares the one SCSWebviewCookieJar instance.
        when (useCookies) {
            true -> {
                val cookieJar = SCSWebviewCookieJar.getSingleInstance()
                builder.cookieJar(cookieJar)
            }
            false -> { }
        }

        return builder.build()
    }
}
