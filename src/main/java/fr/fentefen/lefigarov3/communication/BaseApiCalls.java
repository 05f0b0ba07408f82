package fr.fentefen.lefigarov3.communication;

/**
 * Retrofit service of the static file server and of the push token registration, as
 * {@link BaseRestClient} builds it.
 */
public interface BaseApiCalls {
}
