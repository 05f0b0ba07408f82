package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Settings an {@link HttpClient} is made from: timeouts in milliseconds (0 means none), retry on
 * connection failure, certificate pins and the interceptors, in order.
 */
public final class HttpClientBuilder {
    public final List<Interceptor> interceptors = new ArrayList<>();
    public long connectTimeoutMillis = 10000L;
    public long readTimeoutMillis = 10000L;
    public long writeTimeout = 10000L;
    public long callTimeout;
    public boolean retryOnFailure = true;
    public PinChecker pinChecker;
    /** Routes already checked against the pins; cleared when the pins change. */
    public Object routeCache;

    public final HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        this.connectTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    /** The OkHttp client these settings describe. */
    public final OkHttpClient toOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(callTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryOnFailure);
        builder.interceptors().addAll(interceptors);
        // The pins are checked on each TLS connection before a request goes out on it.
        PinChecker checker = pinChecker;
        if (checker != null) {
            builder.addNetworkInterceptor(chain -> {
                Handshake handshake = chain.connection().handshake();
                if (handshake != null) {
                    checker.check(chain.request().url().host(), handshake.peerCertificates());
                }
                return chain.proceed(chain.request());
            });
        }
        return builder.build();
    }
}
