package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Settings of an API client: timeouts in milliseconds, the executor its calls run on and its
 * interceptors, in order.
 */
public final class ApiClientBuilder {
    public final List<Interceptor> interceptors = new ArrayList<>();
    public long connectTimeoutMillis = 10000L;
    public long readTimeoutMillis = 10000L;
    public ExecutorHolder executorHolder;

    public ApiClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        connectTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    /** The OkHttp client these settings describe. */
    public OkHttpClient toOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        builder.interceptors().addAll(interceptors);
        return builder.build();
    }
}
