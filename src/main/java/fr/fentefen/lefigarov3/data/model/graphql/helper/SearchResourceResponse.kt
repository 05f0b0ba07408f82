package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the search query; users read data.search.
 */
class SearchResourceResponse(val data: DataSearchResource?)
