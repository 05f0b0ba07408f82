package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the media GraphQL queries, on the GraphQL server.
 */
public class MediaGraphQLRestClient {

	private static final MediaGraphQLApiCalls REST_GRAPHQL = new Retrofit.Builder()
			.baseUrl(CommonsBase.GRAPHQL_SERVER)
			.addConverterFactory(GsonConverterFactory.create())
			.client(UtilsBase.setupClient(true, null))
			.build()
			.create(MediaGraphQLApiCalls.class);

	private MediaGraphQLRestClient() {
	}

	public static MediaGraphQLApiCalls getRestGraphQL() {
		return REST_GRAPHQL;
	}
}
