package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.KioskCommons
import fr.fentefen.lefigarov3.utils.UtilsBase

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Gson serializes this whole object, so the private fields method, jsonrpc, id and params become
 * the top-level JSON keys of the request.
 */
class CatalogBodyHelper
/**
 * @param itemsPerTitle Number of items to retrieve per title
 * @param title         If not null, limit query to the given title
 * @param startDate     Starting date of the range within which to get issues
 * @param endDate       Ending date of the range within which to get issues
 */
(private val method: String = "retrieve", private val jsonrpc: String = "2.0", private val id: Int = 0, itemsPerTitle: Int, title: String?, startDate: String?, endDate: String?) {
    private val params: Params

    // Serializes again on every read, so each access reflects the current state of params.
    val requestBody: RequestBody?
        get() = CommonsLowerBase.sGson.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    // Serialized under "params" inside Sync, with uid as a one-element array holding the id.
    class ParamsInternal(fenbelixUid: String) {
        private val uid: Array<String>

        init {
            uid = arrayOf(fenbelixUid)
        }
    }

    class Auth
    /**
     * @param business   Business login
     * @param basic_auth Authorization token
     */
    (private val business: String = KioskCommons.WS_BUSINESS, private val basic_auth: String = KioskCommons.SOMETHING_IMPORTANT)

    class Member {
        // Sent as "mid" rather than "id", so renaming the property leaves the JSON key unchanged.
        @SerializedName("mid")
        private val id: String
        private val sync: Sync?

        /**
         * @param id   Member ID
         * @param sync Sync info, which stores the legacy user ID
         */
        constructor(id: String, sync: Sync?) {
            this.id = id
            this.sync = sync
        }

    }

    class Sync
    /**
     * @param fenbelixUid Legacy user ID
     */
    (fenbelixUid: String) {
        // Sent as cache_time with a fixed value of 3600 on every request.
        @SerializedName("cache_time")
        private val cacheTime = 3600

        @SerializedName("params")
        private val internalParams: ParamsInternal = ParamsInternal(fenbelixUid)

    }

    class Params
    /**
     * @param auth          See Auth
     * @param acceptFormats Array of formats, e.g. "iosv3"
     * @param depth         String representing the "depth" of the query, something like "issue"
     * @param productIds    Array of product ID's to use
     * @param withUpdate    Status of "with_update"
     * @param issues        Number of issues to get
     * @param pointOfSale   String representing the point of sale
     * @param titles        Array of titles to filter search on
     * @param startDate     Start date
     * @param endDate       Ending date
     * @param deviceId      Device ID
     * @param members       Array of members, optional
     */
    (private val auth: Auth = Auth(),
            @field:SerializedName("accept_formats")
            private val acceptFormats: Array<String> = arrayOf("iosv3"),
            private val depth: String = "issue",
            @field:SerializedName("with_product_ids")
            private val productIds: Array<String> = arrayOf("google-play"),
            @field:SerializedName("with_update")
            private val withUpdate: Boolean = true,
            @field:SerializedName("issues_by_version")
            private val issues: Int,
            @field:SerializedName("point_of_sale")
            private val pointOfSale: String = KioskCommons.WS_POS,
            private val titles: Array<String>?,
            @field:SerializedName("start_date")
            private val startDate: String?,
            @field:SerializedName("end_date")
            private val endDate: String?,
            @field:SerializedName("device_id")
            private val deviceId: String? = UtilsBase.getKioskDeviceId(),
            private val members: Array<Member>?)

    // Builds params once, at construction, so later changes to the user or device id are not
    // picked up.
    init {

        // A null title gives a null titles array rather than an empty one.
        val titlesArr: Array<String>? = if (title != null) arrayOf(title) else null
        var members: Array<Member>? = null
        // Members are attached only when the user has a non-empty evdarixUserId. A null user or a
        // null id leaves members null.
        if (!TextUtils.isEmpty(AppConstants.currentUser?.evdarixUserId)) {
            // Sync is attached only for a positive legacyId. For example, legacyId 0 gives a
            // Member with a null sync.
            val sync = if (AppConstants.currentUser?.legacyId != null && AppConstants.currentUser!!.legacyId > 0) Sync(AppConstants.currentUser!!.legacyId.toString()) else null
            members = arrayOf(Member(AppConstants.currentUser?.evdarixUserId!!, sync))
        }
        // itemsPerTitle is sent as "issues_by_version".
        params = Params(Auth(), arrayOf("iosv3"), "issue", arrayOf("google-play"), true, itemsPerTitle, KioskCommons.WS_POS,
                titlesArr, startDate, endDate, UtilsBase.getKioskDeviceId(), members)
    }
}
