/*
 * Declares two Retrofit endpoints relative to the base URL: a GET that decodes configuration.json
 * into ConfigurationResponse, and a POST that sends a caller-built body to report.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.model.helper.ReportMistakeResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ArticleApiCalls {

    @GET("configuration.json")
    Call<ConfigurationResponse> getConfiguration();

    @POST("report")
    Call<ReportMistakeResponse> reportMistake(@Body RequestBody body);

}
