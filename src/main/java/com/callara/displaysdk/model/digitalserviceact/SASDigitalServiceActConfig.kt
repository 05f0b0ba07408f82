package com.callara.displaysdk.model.digitalserviceact

import org.json.JSONArray
import org.json.JSONObject

/**
 * The publisher's Digital Services Act settings sent with every ad call: whether DSA information
 * is required (IAB "dsarequired", 0 to 3), who renders it, whether the publisher wants the
 * transparency data (IAB "datatopub", 0 to 2), and the publisher's own transparency entries.
 */
data class SASDigitalServiceActConfig(
    val required: Int,
    val pubRender: SASDigitalServiceActConfigPubRender,
    val dataToPub: Int,
    val transparency: List<SASDigitalServiceActConfigTransparency> = emptyList(),
) {
    fun toJSONObject(): JSONObject = JSONObject()
        .put("dsarequired", required)
        .put("pubrender", pubRender.value)
        .put("datatopub", dataToPub)
        .apply {
            if (transparency.isNotEmpty()) {
                put("transparency", JSONArray(transparency.map { it.toJSONObject() }))
            }
        }
}
