package fr.fentefen.lefigarov3.data.model.agora.helper

import com.google.gson.annotations.SerializedName

/**
 * Where a purchase was made: the page URL (may be unknown) and the stored purchase source.
 */
class PurchaseInnerData(
    @SerializedName("url") val url: String?,
    @SerializedName("source") val source: String,
)
