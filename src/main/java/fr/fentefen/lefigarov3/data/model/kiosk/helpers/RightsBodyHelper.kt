/*
 * Builds the JSON body for an "account_has_right" request about a list of issues. Params gathers
 * the cached auth and point of sale, the device id, the current user's member id and an optional
 * sync block, all read when the helper is constructed. getRequestBody then serializes the whole
 * helper into a JSON-RPC 2.0 envelope.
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

class RightsBodyHelper(
    private val method: String = "account_has_right",
    private val jsonrpc: String = "2.0",
    private val id: Int = 0,
    issues: Array<String>
) {
    /**
     * sync is set only for a current user with a positive legacyId: legacyId 42 gives a Sync built
     * from "42", while no user or a legacyId of 0 gives null.
     */
    private val params = Params(
        issues = issues,
        sync = if (AppConstants.currentUser != null && AppConstants.currentUser!!.legacyId > 0) CatalogBodyHelper.Sync(AppConstants.currentUser!!.legacyId.toString()) else null
    )

    class Auth constructor(
        private val business: String = "YOUR_BUSINESS_ID",
        private val basic_auth: String = KioskDownloadCache.basicAuth
    )

    class Params constructor(
        private val auth: Auth = Auth(),
        @SerializedName("point_of_sale") private val pointOfSale: String = KioskDownloadCache.pointOfSale,
        @SerializedName("device_identifier") private val deviceId: String? = AppHelper.getDeviceId(),
        private val member: String? = AppConstants.currentUser?.evdarixUserId,
        private val issues: Array<String>,
        private val sync: CatalogBodyHelper.Sync?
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
