package fr.fentefen.lefigarov3.data.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.Sondage;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Client of the polls (QCM): a vote is a GraphQL mutation sent to the GraphQL server, and the
 * vote counts of a poll are read from the polls server, read from the system property
 * {@code fenbelix.qcm.server} so a run can point it at this machine.
 */
public class QCMRestClient {
    public static final String QCM_SERVER = System.getProperty("fenbelix.qcm.server", CommonsBase.GRAPHQL_SERVER);

    private static final QCMApiCalls QCM = new Retrofit.Builder()
            .baseUrl(QCM_SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QCMApiCalls.class);

    public static QCMApiCalls getQcm() {
        return QCM;
    }

    /** The poll calls. */
    public interface QCMApiCalls {
        @POST("graphql")
        Call<Object> qcmVote(@Body RequestBody body, @Header("idfa") String idfa);

        @GET("qcm/{id}/votes")
        Call<QCMVotes> getVotes(@Path("id") String id);
    }

    /** The vote counts of a poll. */
    public static class QCMVotes {
        public Sondage sondage;
    }
}
