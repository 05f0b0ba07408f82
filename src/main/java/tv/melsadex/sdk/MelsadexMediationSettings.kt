package tv.melsadex.sdk

import android.os.Bundle
import tv.melsadex.sdk.utils.userConsent.TCFVersion

/**
 * Settings an ad request hands to the in-read ad adapters through the mediation extras bundle:
 * the page slot URL, the user's consent and the key of the publisher listener.
 */
class MelsadexMediationSettings(
    val adRequestSettings: AdRequestSettings,
    val adPlacementSettings: AdPlacementSettings,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_PAGE_URL, adRequestSettings.pageUrl)
        putInt(KEY_LISTENER, adRequestSettings.listenerKey)
        putSerializable(KEY_REQUEST_EXTRAS, HashMap(adRequestSettings.extras))
        putSerializable(KEY_PLACEMENT_EXTRAS, HashMap(adPlacementSettings.extras))
    }

    /** Collects the settings of one ad request. */
    class Builder {
        private var pageUrl = ""
        private var listenerKey = -1
        private val requestExtras = HashMap<String, String>()

        fun userConsent(gdprApplies: String?, consentString: String?, version: TCFVersion, cmpSdkId: Int): Builder {
            requestExtras[KEY_GDPR_APPLIES] = gdprApplies.orEmpty()
            requestExtras[KEY_CONSENT] = consentString.orEmpty()
            requestExtras[KEY_TCF_VERSION] = version.name
            requestExtras[KEY_CMP_SDK_ID] = cmpSdkId.toString()
            return this
        }

        fun setMediationListenerKey(key: Int): Builder {
            listenerKey = key
            return this
        }

        fun pageSlotUrl(url: String): Builder {
            pageUrl = url
            return this
        }

        fun build(): MelsadexMediationSettings = MelsadexMediationSettings(
            AdRequestSettings(pageUrl, false, HashMap(requestExtras), listenerKey),
            AdPlacementSettings(),
        )
    }

    companion object {
        private const val KEY_PAGE_URL = "melsadex_page_url"
        private const val KEY_LISTENER = "melsadex_listener_key"
        private const val KEY_REQUEST_EXTRAS = "melsadex_request_extras"
        private const val KEY_PLACEMENT_EXTRAS = "melsadex_placement_extras"
        private const val KEY_GDPR_APPLIES = "gdprApplies"
        private const val KEY_CONSENT = "consentString"
        private const val KEY_TCF_VERSION = "tcfVersion"
        private const val KEY_CMP_SDK_ID = "cmpSdkId"

        /** Reads settings written by [toBundle]; a null or empty bundle gives empty settings. */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle?): MelsadexMediationSettings {
            val requestExtras = bundle?.getSerializable(KEY_REQUEST_EXTRAS) as? HashMap<String, String> ?: HashMap()
            val placementExtras = bundle?.getSerializable(KEY_PLACEMENT_EXTRAS) as? HashMap<String, String> ?: HashMap()
            return MelsadexMediationSettings(
                AdRequestSettings(bundle?.getString(KEY_PAGE_URL).orEmpty(), false, requestExtras, bundle?.getInt(KEY_LISTENER, -1) ?: -1),
                AdPlacementSettings(extras = placementExtras),
            )
        }
    }
}
