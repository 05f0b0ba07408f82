package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to a journalist's articles query; users read data.accountQueries.journalistById.
 */
class SearchAuthorResourceResponse(val data: DataAuthorSearchResource?)
