package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Account queries of the journalist's articles answer: the journalist found by its id.
 */
class AuthorSearchAccountQueriesResource(val journalistById: AuthorResource?)
