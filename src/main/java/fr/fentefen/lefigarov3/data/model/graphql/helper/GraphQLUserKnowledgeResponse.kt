package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the device registration mutation; a status of 0 means the device was registered.
 */
class GraphQLUserKnowledgeResponse(val data: UserKnowledgeDataResponse?) {

    class UserKnowledgeDataResponse(val appStatsMutations: AppStatsMutationsResponse?)

    class AppStatsMutationsResponse(val registerDevice: RegisterDeviceResponse?)

    class RegisterDeviceResponse(val status: Int?)
}
