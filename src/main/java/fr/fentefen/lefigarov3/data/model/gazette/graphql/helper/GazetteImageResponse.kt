package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper

/**
 * A picture of a gazette slide, by its address.
 */
class GazetteImageResponse(val url: String?)
