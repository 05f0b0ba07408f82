package evdarix.milibrisreader;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds a web service client: base URL, HTTP client and body converters.
 */
public final class RestClientBuilder {
    public final Retrofit.Builder builder = new Retrofit.Builder();
    public HttpClient client;

    public RestClientBuilder baseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
        return this;
    }

    public RestClientBuilder addConverterFactory(Converter.Factory factory) {
        builder.addConverterFactory(factory);
        return this;
    }

    public RestClient build() {
        if (client != null) {
            builder.client(client.okHttpClient);
        }
        return new RestClient(builder.build());
    }
}
