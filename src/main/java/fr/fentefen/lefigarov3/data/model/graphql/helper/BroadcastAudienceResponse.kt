/*
 * Converts one audience entry into a BroadcastAudience, passing viewers and percentage through and
 * replacing a missing program title or channel logo URL with an empty string.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.BroadcastAudience

class BroadcastAudienceResponse(
        val viewers: Int = 0,
        val program: ProgramResponse?,
        val channel: ChannelResponse?,
        val percentage: Float = 0f
) {
    fun getBroadcastAudience(): BroadcastAudience {
        val programTitle = program?.title ?: ""
        val channelLogo = channel?.logo?.url ?: ""
        return BroadcastAudience(viewers, percentage, programTitle, channelLogo)
    }
}
