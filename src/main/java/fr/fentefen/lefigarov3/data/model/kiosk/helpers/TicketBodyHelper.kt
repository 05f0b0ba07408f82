/*
 * Builds the JSON-RPC body of a ticket "create" request. The constructor fixes method, version, id
 * and a Params object, and getRequestBody serializes the whole helper with
 * ConfigHolder.DEFAULT_CONFIG into a JSON request body. Params and Auth take their defaults (point
 * of sale, device id, basic auth) when the helper is constructed, not when the body is requested.
 */
package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import android.text.TextUtils

import evdarix.milibrisreader.AppConstants
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.JsonHelper
import com.google.gson.annotations.SerializedName
import evdarix.milibrisreader.KioskDownloadCache
import evdarix.milibrisreader.MediaTypes
import evdarix.milibrisreader.RequestBody
import evdarix.milibrisreader.RequestFactory
import evdarix.milibrisreader.ConfigHolder

class TicketBodyHelper {

    private val method: String
    private val jsonrpc: String
    private val id: Int
    private val params: Params

    /**
     * members is null when there is no current user or its id is empty; otherwise it is a
     * one-element array with that id. The !! cannot throw, because isEmpty returned false, so both
     * user and id are non-null.
     */
    constructor(method: String = "create", jsonrpc: String = "2.0", id: Int = 0, evdarixUserName: String?) {
        this.method = method
        this.jsonrpc = jsonrpc
        this.id = id
        val user = AppConstants.currentUser
        val members = if (TextUtils.isEmpty(user?.evdarixUserId)) {
            null
        } else {
            arrayOf(user?.evdarixUserId!!)
        }
        // The value passed as evdarixUserName is sent as the issue field.
        params = Params(members = members, issue = evdarixUserName)
    }

    /**
     * The property names of this object, Params and Auth become the JSON keys, except where
     * SerializedName renames them to point_of_sale and device_id.
     */
    fun getRequestBody(): RequestBody {
        val json = ConfigHolder.DEFAULT_CONFIG.toJson(this)
        // a media type that cannot be parsed is sent as null
        val mediaType = try {
            MediaTypes.parse("application/json; charset=utf-8")
        } catch (e: IllegalArgumentException) {
            null
        }
        return RequestFactory.create(json, mediaType)
    }

    /**
     * Only members and issue have no default, so a caller gives just these two.
     */
    class Params(
            private val auth: Auth = Auth(),
            private val format: String = "iosv3",
            @field:SerializedName("point_of_sale")
            private val pointOfSale: String = KioskDownloadCache.pointOfSale,
            @field:SerializedName("device_id")
            private val deviceId: String? = AppHelper.getDeviceId(),
            private val members: Array<String>?,
            private val issue: String?)

    class Auth(private val business: String = "YOUR_BUSINESS_ID",
               private val basic_auth: String = KioskDownloadCache.basicAuth)
}
