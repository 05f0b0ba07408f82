/*
 * Turns a partner response into top, middle and bottom mentions. getPartner asks
 * getSinglePartnerItem once per position, then keeps the middle mention only when the photo has a
 * non-empty image URL, attaching the link URL to it. If all three positions end up empty, it
 * returns null.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Link
import fr.fentefen.lefigarov3.data.model.graphql.PartnerNew
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem
import fr.fentefen.lefigarov3.data.model.graphql.SinglePartnerItem

class PartnerResponse(private val link: Link?,
                      private val photo: PhotoItem?,
                      private val partnerMentions: List<PartnerMentionResponse>?) {

    inner class PartnerMentionResponse(
            val position: String?,
            val mention: String?
    )

    companion object {
        private const val POSITION_TOP = "TOP"
        private const val POSITION_BOTTOM = "BOTTOM"
        private const val POSITION_MIDDLE = "MIDDLE"
    }

    /**
     * Scans every mention with a matching position, and a later non-empty match overwrites an
     * earlier one, so the last one wins. A null mentions list or no match gives null.
     */
    private fun getSinglePartnerItem(position: String?): SinglePartnerItem? {
        if (partnerMentions != null) {
            var singlePartnerItem: SinglePartnerItem? = null

            partnerMentions.forEach { partnerMentionResponse ->
                if (partnerMentionResponse?.position == position) {
                    partnerMentionResponse.mention?.let {
                        if (it.isNotEmpty()) {
                            singlePartnerItem = SinglePartnerItem(null, null, partnerMentionResponse.mention)
                        }
                    }

                }
            }

            return singlePartnerItem
        }

        return null
    }

    fun getPartner(): PartnerNew? {
        val top = getSinglePartnerItem(POSITION_TOP)
        val bottom = getSinglePartnerItem(POSITION_BOTTOM)
        var middle = getSinglePartnerItem(POSITION_MIDDLE)

        // Vérifier que l'image existe
        middle = middle?.let { singlePartnerItem ->
                photo?.let {
                    it.image?.let {
                        it.url?.let {
                            if (it.isNotEmpty()) {
                                SinglePartnerItem(link?.url, it, singlePartnerItem.text)
                            } else {
                                null
                            }
                        }
                    }
                }
            }

        // A partner with only a top or bottom mention is still returned.
        return if (top == null && bottom == null && middle == null) {
            null
        } else {
            PartnerNew(top = top, middle = middle, bottom = bottom)
        }
    }
}
