package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Body of a GraphQL resource: its parts in reading order.
 */
class BodyResponse(val bodyParts: List<BodyPartResponse>?)
