package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Ad placement a GraphQL section carries: the id of its ad unit.
 */
class GraphQLAd(val adId: String?)
