package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Data of the search answer: the resources found.
 */
class DataSearchResource(val search: SearchResource?)
