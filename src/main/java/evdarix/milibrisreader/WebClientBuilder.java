package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Settings a {@link WebClient} is made from: timeouts in milliseconds, cookies, interceptors. */
public final class WebClientBuilder {
    public final List<Interceptor> interceptors = new ArrayList<>();
    public long connectTimeout = 10000L;
    public long readTimeout = 10000L;
    public long writeTimeout = 10000L;
    public CookieJar cookieJar = CookieJar.NO_COOKIES;

    public WebClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        this.connectTimeout = unit.toMillis(timeout);
        return this;
    }

    public OkHttpClient toOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(this.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(this.writeTimeout, TimeUnit.MILLISECONDS)
                .cookieJar(this.cookieJar);
        builder.interceptors().addAll(this.interceptors);
        return builder.build();
    }
}
