/*
 * Collects consent data for one user, turns it into rows for a consent screen, and encodes an IAB
 * v1 consent string. addFromGvl fills the purposes map, the vendors and maxVendorId from a
 * vendor-list response, and addFromNotice supplies the notice's custom purposes, ids and action
 * counters. getPurposesFormatted reads both collections to build the displayed list, and
 * acceptAll, refuseAll and updateStatus change statuses in place. getConsentString reads those
 * statuses to produce the encoded string, and it returns null until addFromGvl has supplied
 * purposes, vendors and a non-zero maxVendorId. One shared instance is reached through the
 * companion object.
 */
package com.valnozo.appconsentlibrary.model

import sdk.internal.core.encoding.Preconditions
import sdk.internal.core.encoding.bits.BitArray
import sdk.internal.core.encoding.bits.consent.impl.BitArrayHolder
import sdk.core.internal.provider.GsonHolder
import consent.sdk.core.preferences.PreferenceProvider

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.util.SparseArray

import androidx.collection.SparseArrayCompat

import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.api.StatusDeserializer
import com.google.common.io.BaseEncoding
import com.google.gson.GsonBuilder
import com.iab.gdpr.consent.VendorConsent
import com.iab.gdpr.consent.VendorConsentDecoder
import com.iab.gdpr.consent.VendorConsentEncoder
import com.iab.gdpr.consent.implementation.v1.VendorConsentBuilder
import com.iab.gdpr.exception.VendorConsentCreateException

import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserConsent {
    /**
     * IAB purposes keyed by numeric purpose id, so a repeated id replaces the earlier entry.
     * generateConsentString maps keys 1 to 5 to IAB purposes and sends any other key to UNDEFINED.
     */
    var purposes =
        SparseArrayCompat<Purpose>()
    /**
     * Custom purposes taken from the notice, replaced as a whole on each addFromNotice call.
     */
    var purposesFromNotice = ArrayList<Purpose>()
    /**
     * Null until addFromGvl runs, and while it is null or empty generateConsentString yields a
     * null string.
     */
    var vendors: ArrayList<Vendor>? = null

    /**
     * Highest vendor id from the vendor list. Zero makes the encoded string null, and otherwise it
     * sets the vendor bit-field length.
     */
    @JvmField
    var maxVendorId = 0
    /**
     * Written as the vendor list version. On the pre-O encoding path, a value of zero or less
     * throws VendorConsentCreateException.
     */
    var gvlVersion = 0
    var buildId = 0
    var sourceId = 0
    var accountId = 0
    var scope: String? = null

    /**
     * The last encoded or server-supplied string. On API 26+ it is decoded so that its creation
     * time carries into the next string.
     */
    @JvmField
    var consentString: String? = null
    var language: String? = null
    var noticeActions = 0
    var bannerActions = 0
    var bannerOrderActions = 0

    /**
     * 24 characters of '0'/'1', where character k tells whether IAB purpose k+1 is allowed. It is
     * filled as a side effect of generateConsentString.
     */
    var purposesString: String? = null
    /**
     * One '0'/'1' character per vendor id from 1 to maxVendorId, or empty when the encoded bits
     * are shorter than that.
     */
    var vendorsString: String? = null

    /**
     * While false, notice purposes of banner type are left out of the formatted list and are not
     * counted by isStatusPending.
     */
    @JvmField
    var triggeredByUser = false

    /**
     * Changes the given purpose in place and returns it. Ids 1 to 5 get localized name and
     * description strings, and any other numeric id gets empty strings. A non-numeric id makes
     * parseInt throw NumberFormatException.
     */
    private fun formatPurpose(context: Context, p: Purpose): Purpose {
        p.purposeViewType = PurposeViewType.PURPOSE
        val id = Integer.parseInt(p.id)
        val name = when (id) {
            1 -> context.getString(R.string.appconsent_p_1_n)
            2 -> context.getString(R.string.appconsent_p_2_n)
            3 -> context.getString(R.string.appconsent_p_3_n)
            4 -> context.getString(R.string.appconsent_p_4_n)
            5 -> context.getString(R.string.appconsent_p_5_n)
            else -> ""
        }
        p.name = name
        var description = ""
        when (Integer.parseInt(p.id)) {
            1 -> description = context.getString(R.string.appconsent_p_1_d)
            2 -> description = context.getString(R.string.appconsent_p_2_d)
            3 -> description = context.getString(R.string.appconsent_p_3_d)
            4 -> description = context.getString(R.string.appconsent_p_4_d)
            5-> description = context.getString(R.string.appconsent_p_5_d)
        }
        p.description = description
        return p
    }

    private fun getIabPurpose(id: Int): com.iab.gdpr.Purpose {
        return when (id) {
            1 -> com.iab.gdpr.Purpose.STORAGE_AND_ACCESS
            2 -> com.iab.gdpr.Purpose.PERSONALIZATION
            3 -> com.iab.gdpr.Purpose.AD_SELECTION
            4 -> com.iab.gdpr.Purpose.CONTENT_DELIVERY
            5 -> com.iab.gdpr.Purpose.MEASUREMENT
            else -> com.iab.gdpr.Purpose.UNDEFINED
        }
    }

    /**
     * Indexes the response's purposes, then adds a fresh copy of each vendor to the pendingVendors
     * of every consent purpose it lists and to the legVendors of every legitimate-interest
     * purpose. A vendor naming a purpose id absent from the map throws a NullPointerException
     * through the !!.
     */
    fun addFromGvl(r: GvlResponse) {
        for (purpose in r.purposes) purposes!!.put(Integer.valueOf(purpose.id), purpose)
        vendors = r.vendors
        if (vendors != null) for (i in vendors!!.indices) {
            val vendor: Vendor = vendors!![i]
            for (j in vendor.purposeIds.indices) purposes!![vendor.purposeIds[j]]!!.pendingVendors
                .add(
                    Vendor(
                        vendor.id,
                        vendor.name,
                        vendor.getPolicyUrl(),
                        false,
                        false
                    )
                )
            // legVendors is keyed by numeric vendor id, so a vendor id listed twice for one
            // purpose leaves a single entry.
            for (j in vendor.legIntPurposeIds.indices) purposes!![vendor.legIntPurposeIds[j]]!!.legVendors
                .append(
                    Integer.parseInt(vendor.id),
                    Vendor(vendor.id, vendor.name, vendor.getPolicyUrl(), true, false)
                )
        }
        // Drops purposes that have no pending, allowed or disallowed vendors. Vendors held only in
        // legVendors do not keep a purpose.
        var i = 0
        while (i < purposes!!.size()) {
            val purpose: Purpose = purposes!!.valueAt(i)
            if (purpose.getPendingVendors().size == 0 && purpose.allowedVendors.size == 0 && purpose.disallowedVendors.size == 0) {
                purposes!!.removeAt(i)
                // After removeAt the next element moves into slot i, so i is stepped back to check
                // it. For example, with [empty A, B], A is removed, i goes to -1 and then 0, and B
                // is checked.
                i--
            }
            i++
        }
        maxVendorId = r.maxVendorId
    }

    private fun setExtraPurposeStatusFromCache(p: Purpose, prefs: PreferenceProvider) {
        for (perPurpose in prefs.getExtraPurposes().split(";")) {
            val parts = perPurpose.split("_")
            if (parts[0].equals(p.id)) {
                p.customStatus =
                    ConsentStatus.valueOf(Integer.parseInt(perPurpose.split("_")[1]))
            }
        }
    }

    /**
     * Copies the notice's ids and scope. A missing customisations object leaves all three action
     * counters at 0.
     */
    fun addFromNotice(n: Notice) {
        this.buildId = n.buildId
        this.sourceId = n.sourceId
        this.accountId = n.accountId
        this.gvlVersion = n.gvlVersion
        this.scope = n.scope
        this.purposesFromNotice = if (n.purposes == null) ArrayList() else n.purposes
        this.bannerActions = if (n.customisations == null) 0 else n.customisations!!.bannerActions
        this.bannerOrderActions = if (n.customisations == null) 0 else n.customisations!!
            .bannerOrderActions
        this.noticeActions = if (n.customisations == null) 0 else n.customisations!!.noticeActions
        val language = Locale.getDefault().language
        // Each notice purpose is marked custom and takes the name and description of the first
        // language entry whose code matches the device language, ignoring case, such as "fr"
        // against "FR". With no match, the purpose keeps the text it came with.
        if (purposesFromNotice != null) for (i in purposesFromNotice!!.indices) {
            val p: Purpose = purposesFromNotice!![i]
            p.isCustom = true
            for (j in p.languages.indices) {
                if (language.equals(p.languages[j].code, ignoreCase = true)) {
                    p.name = p.languages[j].name
                    p.description = p.languages[j].description
                    break
                }
            }
        }
    }

    /**
     * Re-encodes on every call, so the result follows the current statuses. It can be null.
     */
    fun getConsentString(): String? {
        generateConsentString()
        return consentString
    }

    /**
     * Builds the rows in this order: header, custom label, notice purposes, functional label with
     * purpose 1, advertising label with the other purposes, footer, then save. Each label is
     * dropped again when no purpose follows it.
     */
    fun getPurposesFormatted(
        context: Context,
        showHeader: Boolean,
        triggeredByUser: Boolean,
        showFooter: Boolean,
        showLabels: Boolean,
        showSave: Boolean
    ): ArrayList<Purpose> {
        this.triggeredByUser = triggeredByUser
        val list = ArrayList<Purpose>()
        if (showHeader) {
            val pHeader = Purpose()
            pHeader.purposeViewType = PurposeViewType.HEADER
            list.add(pHeader)
        }
        if (showLabels) {
            val pLabel = Purpose()
            pLabel.description = context.resources.getString(R.string.appconsent_con_custom)
            pLabel.purposeViewType = PurposeViewType.LABEL
            list.add(pLabel)
        }
        if (GsonHolder.gson == null) {
            GsonHolder.gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(StatusResponse::class.java, StatusDeserializer()).create()
        }
        val defaultSharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        var i = 0
        if (purposesFromNotice != null) for (purpose in purposesFromNotice!!) {
            // Banner-type notice purposes appear only when the screen was opened by the user.
            if (!(purpose.hasBannerType() && !triggeredByUser)) {
                // Only a purpose that is still pending takes a cached status, and the last
                // matching "id_status" pair wins.
                if (purpose.getCustomStatusWithoutCheck() === ConsentStatus.PENDING) {
                    // Restore the cached status of extra purposes ("id_status;id_status")
                    for (perPurpose in defaultSharedPreferences.getString("appconsent_extra_purposes", "")!!.split(";")) {
                        if (perPurpose.split("_")[0].equals(purpose.id)) {
                            purpose.customStatus =
                                ConsentStatus.valueOf(Integer.parseInt(perPurpose.split("_")[1]))
                        }
                    }
                }
                purpose.setPurposeViewType(PurposeViewType.PURPOSE_FROM_NOTICE)
                list.add(purpose)
            }
        }
        // Removes the custom label when no notice purpose was added after it. For example, with a
        // header and labels shown but no notice purposes, the list is [header, label], its size is
        // 2, and the label is removed.
        if ((list.size == 1 && !showHeader || list.size == 2 && showHeader) && showLabels) {
            list.removeAt(list.size - 1)
        }
        // indexOfKey returns -1 when purpose 1 is missing, and then the functional section is left
        // out.
        val position = purposes!!.indexOfKey(1)
        if (position > -1) {
            if (showLabels) {
                val pLabel2 = Purpose()
                pLabel2.description =
                    context.resources.getString(R.string.appconsent_con_functional)
                pLabel2.purposeViewType = PurposeViewType.LABEL
                list.add(pLabel2)
            }
            val p = purposes!![purposes!!.keyAt(position)]!!
            list.add(formatPurpose(context, p))
        }
        if (showLabels) {
            val pLabel3 = Purpose()
            pLabel3.description = context.resources.getString(R.string.appconsent_con_advertising)
            pLabel3.purposeViewType = PurposeViewType.LABEL
            list.add(pLabel3)
        }
        var someNonFunctional = false
        // i still holds 0 from its declaration, since the notice loop does not change it. Every
        // purpose except id "1" is added in key order.
        while (i < purposes!!.size()) {
            val p = purposes!!.valueAt(i)
            if (!p.id.equals("1")) {
                list.add(formatPurpose(context, p))
                someNonFunctional = true
            }
            i++
        }
        if (!someNonFunctional && showLabels) list.removeAt(list.size - 1)
        if (showFooter) {
            val pFooter = Purpose()
            pFooter.purposeViewType = PurposeViewType.FOOTER
            list.add(pFooter)
        }
        if (showSave) {
            val pSave = Purpose()
            pSave.purposeViewType = PurposeViewType.SAVE
            list.add(pSave)
        }
        return list
    }

    /**
     * Writes the string and the two debug bit strings. The allowed-purpose set holds the IAB
     * purposes whose status is ALLOWED, and the bit field holds the ids of non-extra vendors that
     * appear in any purpose's allowedVendors.
     */
    private fun generateConsentString() {
        if (purposes!!.size() == 0) {
            consentString = null
            return
        }
        // This local set shadows the field, which is why the field is reached through
        // this.purposes below.
        val purposes = hashSetOf<com.iab.gdpr.Purpose>()

        for (i in 0 until this.purposes!!.size()) {
            if (this.purposes!!.valueAt(i).status === ConsentStatus.ALLOWED) {
                purposes.add(getIabPurpose(this.purposes!!.keyAt(i)))
            }
        }
        if (vendors == null || vendors!!.size == 0) {
            consentString = null
            return
        }
        val vendorBitfield = hashSetOf<Int>()
        for (v in vendors!!) {
            // Extra vendors get -1 and never enter the bit field.
            val id = if (v.isExtraVendor) -1 else Integer.parseInt(v.id)
            if (id != -1) {
                val vIds = hashSetOf<Int>()

                for (i in 0 until this.purposes!!.size()) {
                    val p = this.purposes!!.valueAt(i)
                    for (j in p.allowedVendors) vIds.add(Integer.valueOf(j.id))
                }

                if (vIds.contains(id)) vendorBitfield.add(id)
            }
        }
        if (maxVendorId == 0) {
            consentString = null
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The creation time is decoded from the previous string when there is one, and the
            // last-updated time is always now.
            val cds = if (consentString != null) VendorConsentDecoder.fromBase64String(
                consentString
            ).consentRecordCreated else Instant.now()
            val consent: VendorConsent = VendorConsentBuilder()
                .withCmpID(2)
                .withCmpVersion(1)
                .withConsentRecordCreatedOn(cds)
                .withConsentRecordLastUpdatedOn(Instant.now())
                .withConsentLanguage(Locale.getDefault().language)
                .withVendorListVersion(gvlVersion)
                .withAllowedPurposes(purposes)
                .withMaxVendorId(maxVendorId)
                .withVendorEncodingType(0)
                .withBitField(vendorBitfield)
                .build()

            consentString = VendorConsentEncoder.toBase64String(consent)
            // Each byte becomes eight bits with leading zeros. For example, byte 0x05 becomes
            // "00000101", and a negative byte is first masked to 0 to 255.
            val s = consent.toByteArray().joinToString("") { String.format("%8s", Integer.toBinaryString(it.toInt() and 0xFF)).replace(' ', '0') }
            // In the v1 layout, bits 132 to 155 are the 24 purpose flags and the vendor bit field
            // begins at bit 173.
            purposesString = s.substring(132, 156)
            // With maxVendorId 10, the substring is bits 173 to 182, where character k is vendor
            // k+1.
            if (s.length < maxVendorId + 173)
                vendorsString = ""
            else
                vendorsString = s.substring(173, maxVendorId + 173)
        } else {
            // java.time is unavailable here, so the v1 consent string is written bit by bit
            val cds: Date = Calendar.getInstance().time
            val consentLanguage = Locale.getDefault().language
            Preconditions.checkNotNull(purposes, "Argument allowedPurposes is null")
            val allowedPurposeIds = HashSet<Int>(purposes.size)
            for (purpose in purposes) allowedPurposeIds.add(purpose.id)
            Preconditions.checkNotNull(cds, "consentRecordCreated must be set")
            Preconditions.checkNotNull(cds, "consentRecordLastUpdated must be set")
            Preconditions.checkNotNull(consentLanguage, "consentLanguage must be set")
            // Unlike the API 26+ path, a bad version or maxVendorId here throws instead of
            // producing a null string.
            if (gvlVersion <= 0) {
                throw VendorConsentCreateException("Invalid value for vendorListVersion:" + gvlVersion)
            }
            if (maxVendorId <= 0) {
                throw VendorConsentCreateException("Invalid value for maxVendorId:" + maxVendorId)
            }
            // 173 header bits plus one bit per vendor, rounded up to whole bytes. For example,
            // maxVendorId 500 gives 673 bits, which needs 85 bytes.
            val bitLength = maxVendorId + 173
            val bits = BitArray(ByteArray(bitLength / 8 + if (bitLength % 8 == 0) 0 else 1))
            bits.setInt(0, 6, 1) // version
            bits.setDate(6, 36, cds) // created
            bits.setDate(42, 36, cds) // last updated
            bits.setInt(78, 12, 2) // CMP id
            bits.setInt(90, 12, 1) // CMP version
            bits.setInt(102, 6, 0) // consent screen
            // Only a two-letter language code can be encoded, and anything else throws.
            if (2 != consentLanguage.length) {
                throw VendorConsentCreateException("bit array size must be multiple of six and equal to 6 times the size of string")
            }
            val chars = consentLanguage.toCharArray()
            // Each letter is stored in 6 bits as its distance from 'A'. For example, 'e' gives 101
            // - 65 = 36.
            for (k in chars.indices) bits.setInt(k * 6 + 108, 6, chars[k] - 'A')
            bits.setInt(120, 12, gvlVersion)
            // Purpose k+1 goes to bit 132+k, and bits for ids that were not allowed are cleared
            // explicitly.
            for (k in 0 until 24) {
                if (allowedPurposeIds.contains(k + 1)) bits.setBit(k + 132) else bits.unsetBit(k + 132)
            }
            bits.setInt(156, 16, maxVendorId)
            bits.setInt(172, 1, 0) // bit field encoding
            // Vendor k+1 goes to bit 173+k, matching the offsets read back into vendorsString.
            for (k in 0 until maxVendorId) {
                if (vendorBitfield.contains(k + 1)) bits.setBit(k + 173) else bits.unsetBit(k + 173)
            }
            val s = BitArrayHolder(bits)
            // Encoded as URL-safe Base64 with the padding left out.
            this.consentString = BaseEncoding.base64Url().omitPadding().encode(s.bitArray.bytes)
            // The bits are read back to build the same debug strings as in the API 26+ branch.
            val decoded = BitArray(s.bitArray.bytes)
            val builder = StringBuilder()
            for (k in 0 until decoded.bytes.size * 8) {
                if (decoded.getBit(k)) builder.append("1") else builder.append("0")
            }
            val s2 = builder.toString()
            purposesString = s2.substring(132, 156)
            if (s2.length < maxVendorId + 173)
                vendorsString = ""
            else
                vendorsString = s2.substring(173, maxVendorId + 173)
        }

    }

    fun acceptAll() {
        acceptAll(true)
    }

    fun refuseAll() {
        acceptAll(false)
    }

    /**
     * Sets every IAB purpose for all of its vendors. Every notice purpose except geolocation ones
     * becomes ALLOWED or DISALLOWED.
     */
    fun acceptAll(all: Boolean) {
        for (i in 0 until purposes!!.size()) purposes!!.valueAt(i).setForAllVendors(all)
        if (purposesFromNotice != null) for (i in purposesFromNotice!!.indices) if (purposesFromNotice!![i].isGeolocation) continue else purposesFromNotice!![i].customStatus =
            if (all) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED
    }

    fun isTriggeredByUser(): Boolean {
        return triggeredByUser
    }

    fun setIsTriggeredByUser(triggeredByUser: Boolean) {
        this.triggeredByUser = triggeredByUser
    }

    // region status response update
    fun updateStatus(status: StatusResponse) {
        // Applies nothing unless the response reports an update. Vendor decisions apply only to
        // purpose ids already in the map, and notice purposes take the status of a response
        // purpose with the same id. The server's string then replaces consentString.
        if (status.hasUpdate()) {
            val vendors: SparseArray<com.valnozo.appconsentlibrary.model.Purpose> = status.consents
            for (j in 0 until vendors.size()) {
                val id1: Int = vendors.keyAt(j)
                val purpose: com.valnozo.appconsentlibrary.model.Purpose =
                    vendors[id1]
                if (purposes!![id1] != null) {
                    for (v in purpose.allowedVendors)
                        purposes!![id1]!!.setVendor(v.id, true)
                    for (v in purpose.disallowedVendors)
                        purposes!![id1]!!.setVendor(v.id, false)
                }
            }
            val pps: List<Purpose> = status.purposes
            for (i in 0 until pps.size) {
                if (purposesFromNotice != null) {
                    for (i2 in purposesFromNotice!!.indices) {
                        if (pps[i].id.equals(purposesFromNotice!![i2]!!.id)) {
                            purposesFromNotice!![i2]!!.customStatus = pps[i].status
                        }
                    }
                }
            }

            consentString = status.consentString
        }
    }

    /**
     * Clears only gvlVersion, so a later pre-O encoding throws until a new value is set.
     */
    fun reset() {
        gvlVersion = 0
    }

    /**
     * True when any IAB purpose is pending, or when a pending notice purpose is either not of
     * banner type or the screen was opened by the user.
     */
    val isStatusPending: Boolean
        get() {
            var pending = false
            for (i in 0 until purposes!!.size()) if (purposes!!.valueAt(i).status === ConsentStatus.PENDING) pending =
                true
            if (purposesFromNotice != null) for (i in purposesFromNotice!!.indices) if (purposesFromNotice!![i].status === ConsentStatus.PENDING) {
                if (!purposesFromNotice!![i].hasBannerType() || triggeredByUser) pending = true
            }
            return pending
        }

    companion object {
        @JvmField
        var instance: UserConsent? = null

        @JvmStatic
        fun getInstance(): UserConsent {
            if (instance == null) {
                instance = UserConsent()
            }
            return instance!!
        }

        @JvmStatic
        fun clearInstance() {
            instance = null
        }

        const val ORDER_INITIAL = 0
        const val ORDER_REVERSE = 1
        const val NOTICE_ACTION_0 = 0
        const val POSITION_0 = 0
        const val POSITION_1 = 1
        const val POSITION_2 = 2
        const val POSITION_3 = 3
        /**
         * The same offsets 132 and 173 and size 24 appear as literals in generateConsentString.
         */
        const val IAB_PURPOSES_OFFSET = 132
        const val IAB_PURPOSES_SIZE = 24
        const val IAB_VENDORS_OFFSET = 173
    }
}
