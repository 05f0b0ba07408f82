/*
 * Builds two Retrofit proxies for the GraphQL API at CommonsBase.GRAPHQL_SERVER, both with Gson
 * conversion, once when the class loads, and hands them out through static getters. They differ
 * only in the HTTP client from UtilsBase.setupClient. One gets
 * EncryptionUtils.INSTANCE.getSomethingImportant(); the other gets null plus an extra true flag
 * and is the one getRestGraphQLNoAuth returns.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.EncryptionUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GraphQLRestClient {
	private static GraphQLApiCalls REST_GRAPHQL;
	private static GraphQLApiCalls REST_GRAPHQL_NO_AUTH;


	public static GraphQLApiCalls getRestGraphQL() {
		return REST_GRAPHQL;
	}


	public static GraphQLApiCalls getRestGraphQLNoAuth() {
		return REST_GRAPHQL_NO_AUTH;
	}


	static {
		// Runs before any getter can be reached, so callers always receive proxies that are
		// already built.
		setupGraphQLRestClient();
		setupGraphQLRestClientUserAuth();
	}


	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private GraphQLRestClient() {}


	private static void setupGraphQLRestClient() {

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(CommonsBase.GRAPHQL_SERVER)
				.addConverterFactory(GsonConverterFactory.create())
				.client(UtilsBase.setupClient(true, EncryptionUtils.INSTANCE.getSomethingImportant()))
				.build();

		REST_GRAPHQL = retrofit.create(GraphQLApiCalls.class);
	}


	private static void setupGraphQLRestClientUserAuth() {

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(CommonsBase.GRAPHQL_SERVER)
				.addConverterFactory(GsonConverterFactory.create())
				.client(UtilsBase.setupClient(true, null, true))
				.build();

		REST_GRAPHQL_NO_AUTH = retrofit.create(GraphQLApiCalls.class);
	}
}
