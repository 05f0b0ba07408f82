package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the query of one article, by id or url.
 */
class SingleArticleResponse(val data: SingleArticleDataResponse?)
