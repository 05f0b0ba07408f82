package fr.fentefen.lefigarov3.data.model.agora.helper

import com.google.gson.annotations.SerializedName

import fr.fentefen.lefigarov3.CommonsLowerBase

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A store subscription sent to the account server for validation: purchase token, product id,
 * app package and, when known, where the purchase was made.
 */
class PurchaseData(
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("subscription_id") val subscriptionId: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("purchase") val purchase: PurchaseInnerData?,
) {
    /** This object as a JSON request body. */
    val requestBody: RequestBody
        get() = CommonsLowerBase.sGson.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}
