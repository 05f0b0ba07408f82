/*
 * Notice settings mapped from JSON by Gson: the four ID fields read the keys given in
 * SerializedName, weight defaults to 1, and variations nests further Notice objects of the same
 * shape.
 */
package com.valnozo.appconsentlibrary.model

import com.google.gson.annotations.SerializedName

data class Notice(
    @SerializedName("buildID") val buildId: Int = 0,
    @SerializedName("noticeID") val noticeId: Int = 0,
    @SerializedName("sourceID") val sourceId: Int = 0,
    @SerializedName("accountID") val accountId: Int = 0,
    val gvlVersion: Int = 0,

    val weight: Float = 1f,

    val scope: String? = null,
    val pubVendors: PubVendor? = null,
    val extraVendorsList: ExtraVendors? = null,

    val purposes: ArrayList<Purpose>? = null,

    val customisations: RemoteTheme? = null,

    val variations: ArrayList<Notice>? = null
)
