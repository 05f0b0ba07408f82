package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Data of the journalist's articles answer: the account queries it was asked through.
 */
class DataAuthorSearchResource(val accountQueries: AuthorSearchAccountQueriesResource?)
