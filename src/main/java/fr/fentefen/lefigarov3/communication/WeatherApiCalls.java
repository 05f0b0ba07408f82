/*
 * Retrofit interface for the weather service: a GET on the temperatures path with the zip code as
 * a query parameter.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApiCalls {

    @GET("temperatures")
    Call<WeatherResponse> getWeather(@Query("zipCode") String zipCode);

}
