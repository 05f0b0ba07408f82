/*
 * Builds the JSON body for a "get_summary" request about one issue. The constructor wraps the
 * issue id in Params, and getRequestBody serializes the whole helper, so method, jsonrpc, id and
 * params together form a JSON-RPC 2.0 envelope.
 */
package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import evdarix.milibrisreader.ConfigHolder
import evdarix.milibrisreader.KioskDownloadCache
import evdarix.milibrisreader.MediaTypes
import evdarix.milibrisreader.RequestBody
import evdarix.milibrisreader.RequestFactory
import com.google.gson.annotations.SerializedName

class IssueBodyHelper(
    private val method: String = "get_summary",
    private val jsonrpc: String = "2.0",
    private val id: Int = 0,
    issue: String,
) {
    /**
     * Params and its default Auth read basicAuth and pointOfSale from KioskDownloadCache here,
     * once per helper, so later changes to the cache do not reach an existing instance.
     */
    private val params = Params(
        issue = issue,
    )

    class Auth constructor(
        private val business: String = "YOUR_BUSINESS_ID",
        private val basic_auth: String = KioskDownloadCache.basicAuth
    )

    class Params constructor(
        private val auth: Auth = Auth(),
        @SerializedName("point_of_sale") private val pointOfSale: String = KioskDownloadCache.pointOfSale,
        val issue: String,
    )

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
