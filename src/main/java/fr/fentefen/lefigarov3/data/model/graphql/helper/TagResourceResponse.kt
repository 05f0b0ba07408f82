package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the tag query; users read data.tagResources.
 */
class TagResourceResponse(val data: DataResource?)
