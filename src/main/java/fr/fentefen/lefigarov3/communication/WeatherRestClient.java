/*
 * Builds one Retrofit weather client when the class is first loaded, and getWeather returns that
 * same instance to every caller.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeatherRestClient {

    private static final String ROOT_WEATHER = "http://api-meteo.news.example/api/v1/";
    private static WeatherApiCalls REST_WEATHER_CLIENT;

    public static WeatherApiCalls getWeather() {
        return REST_WEATHER_CLIENT;
    }

    static {
        // Runs once during class initialization, so the client already exists before any call to
        // getWeather.
        setupWeatherRestClient();
    }

    private static void setupWeatherRestClient() {

        Retrofit weatherApiClient = new Retrofit.Builder()
                .baseUrl(ROOT_WEATHER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(true, null))
                .build();

        // Interface paths resolve against the base URL, which ends in a slash, and Gson turns
        // response bodies into WeatherResponse objects.
        REST_WEATHER_CLIENT = weatherApiClient.create(WeatherApiCalls.class);
    }

}
