package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.helper.InviteFamilyResponse;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * GraphQL mutations sent without the user's token, on the GraphQL server the settings name.
 */
public interface GraphqlApi {
    GraphqlApi SERVICE = new Retrofit.Builder()
            .baseUrl(CommonsBase.GRAPHQL_SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .client(UtilsBase.setupClient(true, null, true))
            .build()
            .create(GraphqlApi.class);

    /** Adds a beneficiary to a family subscription; the body holds the mutation and its input. */
    @POST("mutations/graphql")
    Call<InviteFamilyResponse> addBeneficiary(@Body RequestBody body);
}
