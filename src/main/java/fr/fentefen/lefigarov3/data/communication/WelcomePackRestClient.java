/*
 * Builds one shared Retrofit implementation of WelcomePackApiCalls when the class is first loaded.
 * It targets the GraphQL server, converts with Gson and uses an HTTP client from
 * UtilsBase.setupClient. getWelcomePack returns that same instance to every caller.
 */
package fr.fentefen.lefigarov3.data.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.EncryptionUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WelcomePackRestClient {

    private static WelcomePackApiCalls REST_WELCOME_PACK_CLIENT;

    static {
        setupWelcomePackRestClient();
    }

    public static WelcomePackApiCalls getWelcomePack() {
        return REST_WELCOME_PACK_CLIENT;
    }

    private static void setupWelcomePackRestClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CommonsBase.GRAPHQL_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(true, EncryptionUtils.INSTANCE.getSomethingImportant()))
                .build();
        REST_WELCOME_PACK_CLIENT = retrofit.create(WelcomePackApiCalls.class);
    }
}
