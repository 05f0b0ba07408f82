package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the push service, built against {@link AppConstants#pushBaseUrl}.
 */
public final class NewPushApiHolder {

    public static NewPushApi api = new Retrofit.Builder()
            .baseUrl(AppConstants.pushBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(NewPushApi.class);

    private NewPushApiHolder() {
    }
}
