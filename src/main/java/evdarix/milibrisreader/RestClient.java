package evdarix.milibrisreader;

import retrofit2.Retrofit;

/**
 * A web service client: makes the implementations of service interfaces over one base URL.
 */
public final class RestClient {
    public final Retrofit retrofit;

    public RestClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
