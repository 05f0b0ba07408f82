package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the most popular articles query; users read data.
 */
class MostPopularResourceResponse(val data: DataMostPopularResource?)
