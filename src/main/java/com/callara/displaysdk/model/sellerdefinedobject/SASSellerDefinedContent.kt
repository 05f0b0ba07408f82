package com.callara.displaysdk.model.sellerdefinedobject

import org.json.JSONArray
import org.json.JSONObject

/**
 * A content category of the page, sent with the ad call as seller-defined content (IAB taxonomy).
 */
data class SASSellerDefinedContent(
    val name: String?,
    val segmentIds: List<String>,
    val segmentTaxonomy: Int?,
) {
    /** The OpenRTB form sent with the ad call; null when there is no segment to send. */
    fun toJSONObject(): JSONObject? {
        if (segmentIds.isEmpty()) return null
        return JSONObject().apply {
            name?.let { put("name", it) }
            put("segment", JSONArray(segmentIds.map { JSONObject().put("id", it) }))
            segmentTaxonomy?.let { put("ext", JSONObject().put("segtax", it)) }
        }
    }
}
