package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Data of the tag query's answer: the resources of the tag.
 */
class DataResource(val tagResources: TagResource?)
