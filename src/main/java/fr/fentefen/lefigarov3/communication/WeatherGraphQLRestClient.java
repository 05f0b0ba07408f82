/*
 * Holds one Retrofit proxy for WeatherGraphQLApiCalls and returns it from getWeather. A static
 * initializer builds it with the same base URL, Gson converter and client settings as
 * GraphQLRestClient's first proxy.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.EncryptionUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeatherGraphQLRestClient {
	private static WeatherGraphQLApiCalls REST_WEATHER_CLIENT;


	/**
	 * Returns the shared proxy, not weather data; callers still call its getWeather(variables) and
	 * execute or enqueue the Call.
	 */
	public static WeatherGraphQLApiCalls getWeather() {
		return REST_WEATHER_CLIENT;
	}


	static {
		setupWeatherRestClient();
	}


	private static void setupWeatherRestClient() {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(CommonsBase.GRAPHQL_SERVER)
				.addConverterFactory(GsonConverterFactory.create())
				.client(UtilsBase.setupClient(true, EncryptionUtils.INSTANCE.getSomethingImportant()))
				.build();

		REST_WEATHER_CLIENT = retrofit.create(WeatherGraphQLApiCalls.class);
	}
}
