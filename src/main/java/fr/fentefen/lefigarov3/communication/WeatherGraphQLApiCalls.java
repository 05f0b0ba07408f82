/*
 * Declares one Retrofit GET call for a weather report from the GraphQL endpoint. The id in the
 * path picks the query, and its inputs go in the "variables" query parameter as a single string.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.weather.WeatherDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherGraphQLApiCalls {

	@GET("graphql?id=FenbelixCoreMobile_weatherReport_persistent_" +
			"17d6086cb37fd7c0436edde8ef5be8f3bccbc8ec4a8cd8ce242e75f3a222affc")
	Call<WeatherDataResponse> getWeather(
			@Query("variables") String variables
	);
}
