package com.callara.displaysdk.model.digitalserviceact

import org.json.JSONArray
import org.json.JSONObject

/**
 * A party that applied user parameters to target the ad, with the parameters it used (IAB DSA
 * "transparency" entry).
 */
data class SASDigitalServiceActConfigTransparency(
    val domain: String,
    val dsaParams: List<Int>,
) {
    fun toJSONObject(): JSONObject = JSONObject()
        .put("domain", domain)
        .put("dsaparams", JSONArray(dsaParams))
}
