/*
 * Builds the JSON body for a "purchase_with_term" request that reports a Google Play purchase. The
 * caller supplies the receipt and product id. The constructor maps the product id to a term id and
 * fills Params with the cached auth and point of sale, the device id and the current user's member
 * id, all read at that moment. getRequestBody then serializes the whole helper, so method,
 * jsonrpc, id and params form a JSON-RPC 2.0 envelope.
 */
package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import evdarix.milibrisreader.AppConstants
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.ConfigHolder
import evdarix.milibrisreader.KioskDownloadCache
import evdarix.milibrisreader.MediaTypes
import evdarix.milibrisreader.RequestBody
import evdarix.milibrisreader.RequestFactory
import com.google.gson.annotations.SerializedName

/**
 * receipt and productId feed only params. method, jsonrpc and id keep their defaults unless a
 * caller overrides them.
 */
class SubscriptionBuyBodyHelper(
    private val method: String = "purchase_with_term",
    private val jsonrpc: String = "2.0",
    private val id: Int = 0,
    receipt: String,
    productId: String
) {
    /**
     * Params is built once per helper, and the price is the same literal for every product id. The
     * term is chosen by exact string match on productId. Any id not listed, including one that
     * differs only in case, falls to else, which returns the same term id as the last listed
     * group. For example, "fr.fentefen.lefigarov3.abo_hebdo" is the only id mapped to its own
     * term, while an unknown id gets the term shared with abo_prem_m1699.
     */
    private val params = Params(
        price = "14.99EUR",
        receipt = receipt,
        productId = productId,
        // Term id of the subscription offer the product belongs to
        term = when (productId) {
            "fr.fentefen.lefigarov3.abo_yearly_premium",
                "fr.fentefen.lefigarov3.abo_prem_y11899",
                "fr.fentefen.lefigarov3.abo_prem_y16999",
                "fr.fentefen.lefigarov3.abo_yearly_premium_yeardiscount50",
                "fr.fentefen.lefigarov3.abo_prem_y6799",
                "fr.fentefen.lefigarov3.abo_prem_f_y5099",
                "fr.fentefen.lefigarov3.abo_prem_f_y8499"
            -> "3c27423a-e956-424e-99de-66badd6ef21a"

            "fr.fentefen.lefigarov3.abo_pp_f_y10999",
            "fr.fentefen.lefigarov3.abo_yearly_premiumplus_yeardiscount50",
            "fr.fentefen.lefigarov3.abo_yearly_premiumplus",
            "fr.fentefen.lefigarov3.abo_pp_f_y6599",
            "fr.fentefen.lefigarov3.abo_pplus_y8799",
            "fr.fentefen.lefigarov3.abo_pplus_y15399",
            "fr.fentefen.lefigarov3.abo_pplus_y21999"
            -> "56262cf2-f775-45dd-afa8-d6b06c0ea019"

            "fr.fentefen.lefigarov3.abo_monthly_premiumplus_6monthsdiscount50",
            "fr.fentefen.lefigarov3.abo_monthly_engagement_premiumplus",
            "fr.fentefen.lefigarov3.abo_pp_f_m879",
            "fr.fentefen.lefigarov3.abo_monthly_premiumplus_yeardiscount50",
            "fr.fentefen.lefigarov3.abo_monthly_privileges",
            "fr.fentefen.lefigarov3.abo_pp_f_1099m12",
            "fr.fentefen.lefigarov3.abo_pp_f_m1499",
            "fr.fentefen.lefigarov3.abo_pp_f_649m12",
            "fr.fentefen.lefigarov3.abo_monthly_plus",
            "fr.fentefen.lefigarov3.abo_pplus_m2199"
            -> "6dd4c668-0ba8-4152-983c-03d609abe7e0"

            "fr.fentefen.lefigarov3.abo_yearly_access",
            "fr.fentefen.lefigarov3.abo_access_y11999",
            "fr.fentefen.lefigarov3.abo_yearly_access_yeardiscount50",
            "fr.fentefen.lefigarov3.abo_monthly_access_winback_yeardiscount",
            "fr.fentefen.lefigarov3.abo_acc_f_y3599",
            "fr.fentefen.lefigarov3.abo_acc_f_y5999",
            "fr.fentefen.lefigarov3.abo_access_y4799",
            "fr.fentefen.lefigarov3.abo_access_y8399"
            -> "c2e870da-93fa-46d8-8fe0-b79a6e148b8d"

            "fr.fentefen.lefigarov3.abo_acc_f_m479",
            "fr.fentefen.lefigarov3.abo_acc_f_m749",
            "fr.fentefen.lefigarov3.abo_monthly_access_yeardiscount50",
            "fr.fentefen.lefigarov3.abo_monthly_engagement_access",
            "fr.fentefen.lefigarov3.abo_monthly_access_6monthsdiscount50",
            "fr.fentefen.lefigarov3.abo_acc_wb_599m12",
            "fr.fentefen.lefigarov3.abo_acc_f_349m12",
            "fr.fentefen.lefigarov3.abo_acc_f_599m12",
            "fr.fentefen.lefigarov3.abo_monthly_access",
            "fr.fentefen.lefigarov3.abo_access_m1199"
            -> "7d8b8731-b56d-4b09-a115-619e8462a670"

            "fr.fentefen.lefigarov3.abo_hebdo"
            -> "050ed75b-3ed3-4d3c-bf4c-d1ed90903e6f"

            "fr.fentefen.lefigarov3.abo_prem_f_499m12",
            "fr.fentefen.lefigarov3.abo_prem_f_849m12",
            "fr.fentefen.lefigarov3.abo_prem_f_m679",
            "fr.fentefen.lefigarov3.abo_monthly_premium_6monthsdiscount50",
            "fr.fentefen.lefigarov3.abo_monthly_engagement_premium",
            "fr.fentefen.lefigarov3.abo_prem_m1699",
            "fr.fentefen.lefigarov3.abo_prem_f_m1149",
            "fr.fentefen.lefigarov3.abo_prem_m_749m12"
            -> "f3d28e96-eb5c-4b16-8dd0-a48c048e1df1"

            else -> "f3d28e96-eb5c-4b16-8dd0-a48c048e1df1"
        }
    )

    /**
     * Default arguments are evaluated each time an Auth is created, so basic_auth holds the cached
     * value from that moment.
     */
    class Auth constructor(
        private val business: String = "YOUR_BUSINESS_ID",
        private val basic_auth: String = KioskDownloadCache.basicAuth
    )

    class Params constructor(
        private val auth: Auth = Auth(),
        @SerializedName("point_of_sale") private val pointOfSale: String = KioskDownloadCache.pointOfSale,
        @SerializedName("device_id") private val deviceId: String? = AppHelper.getDeviceId(),
        private val member: String? = AppConstants.currentUser?.evdarixUserId,
        private val price: String,
        private val receipt: String,
        @SerializedName("product_id") private val productId: String,
        @SerializedName("payment_service_provider") private val paymentProvider: String = "google-play",
        private val term: String
    )

    /**
     * Serializes the helper itself, so the JSON keys come from its private fields, with params
     * nesting auth, the purchase data and the term.
     */
    fun getRequestBody(): RequestBody {
        val json = ConfigHolder.DEFAULT_CONFIG.toJson(this)
        // An unparsable media type leaves the body without one
        val mediaType = try {
            MediaTypes.parse("application/json; charset=utf-8")
        } catch (e: IllegalArgumentException) {
            null
        }
        return RequestFactory.create(json, mediaType)
    }
}
