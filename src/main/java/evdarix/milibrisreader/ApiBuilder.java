package evdarix.milibrisreader;

import java.util.concurrent.Executor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds a web service client: base URL, body converters, the HTTP client and the executor its
 * callbacks run on. It hands on to Retrofit's builder.
 */
public final class ApiBuilder {
    public ApiClient client;
    private final Retrofit.Builder builder = new Retrofit.Builder();

    public ApiBuilder baseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
        return this;
    }

    public ApiBuilder addConverterFactory(Converter.Factory factory) {
        builder.addConverterFactory(factory);
        return this;
    }

    public ApiBuilder callbackExecutor(Executor executor) {
        builder.callbackExecutor(executor);
        return this;
    }

    public Retrofit build() {
        if (client != null && client.okHttpClient != null) {
            builder.client(client.okHttpClient);
        }
        builder.addCallAdapterFactory(Call.ADAPTER_FACTORY);
        return builder.build();
    }
}
