package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Data of the one-article answer: the resource found.
 */
class SingleArticleDataResponse(val resource: ResourceResponse?)
