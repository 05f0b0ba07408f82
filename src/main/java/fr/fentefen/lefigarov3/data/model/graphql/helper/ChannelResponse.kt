/*
 * Holds a channel's name, url, logo image and isTnt flag, which defaults to false.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Image

class ChannelResponse(
        val name: String?,
        val url: String?,
        val logo: Image?,
        val isTnt: Boolean = false
)
