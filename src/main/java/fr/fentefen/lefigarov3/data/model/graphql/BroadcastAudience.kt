package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Audience of a TV program: viewers, share in percent, program name and channel logo.
 */
class BroadcastAudience(val viewers: Int, val percentage: Float, val programName: String, val channelLogoUrl: String)
