/*
 * Abstract base that Melsadex mediation adapters subclass, with helpers they call during a load.
 * It checks the app package name and returns an error or null. It writes flags into the request
 * and placement extras maps. It looks up a publisher listener by key, and it reports fixed version
 * numbers. The helpers keep no state of their own. initialize does nothing, so loading needs no
 * setup before it.
 */
package tv.melsadex.adapter.admob

import android.content.Context
import java.util.AbstractMap
import evdarix.milibrisreader.AdError2
import evdarix.milibrisreader.MediationConfiguration
import evdarix.milibrisreader.InitializationCompleteCallback
import evdarix.milibrisreader.MediationAdapter
import evdarix.milibrisreader.StringUtils
import evdarix.milibrisreader.VersionInfo
import tv.melsadex.sdk.MelsadexMediationSettings
import tv.melsadex.sdk.mediation.MelsadexAdapterListener
import tv.melsadex.sdk.mediation.MelsadexHelper
import tv.melsadex.sdk.utils.logger.MelsadexLog

abstract class MelsadexContextAdapter : MediationAdapter() {

    companion object {
        private const val TAG = "MelsadexAdapter"
    }

    // MARK: - Validation

    fun checkAppId(context: Context, tagForLog: String): AdError2? {
        // applicationContext can be null, which makes bundle null. A null or blank package name
        // yields error code 8, and null means the check passed.
        val bundle = context.applicationContext?.packageName
        return if (bundle == null || StringUtils.isBlank(bundle)) {
            AdError2(
                8,
                "App bundle/package name missing",
                tagForLog,
                null
            )
        } else {
            null
        }
    }

    // MARK: - Context Enrichment

    fun addingContextInfos(settings: MelsadexMediationSettings) {
        // The extras are cast to AbstractMap<String, String> so they can be written to. If an
        // extras map is not an AbstractMap, the cast throws ClassCastException.
        val adRequestExtras = settings.adRequestSettings.extras as AbstractMap<String, String>
        val adPlacementExtras = settings.adPlacementSettings.extras as AbstractMap<String, String>

        // Signal whether a publisher listener is registered for ad resizing
        adRequestExtras["hasSubscribedToAdResizing"] = if (settings.adRequestSettings.listenerKey != -1) "1" else "0"

        // Identify the mediation SDK in use
        adPlacementExtras["mediation"] = "admob"
        // This is the same version string that getVersionInfo parses.
        adPlacementExtras["mediationVersion"] = "23.6.0"
    }

    // MARK: - Publisher Listener

    fun setupPublisherListenerIfAvailable(listenerKey: Int): MelsadexAdapterListener? {
        // Any exception from MelsadexHelper.getListener is caught and only logged as a warning.
        // Callers get null and must handle a missing listener.
        return try {
            MelsadexHelper.getListener(listenerKey)
        } catch (e: Exception) {
            MelsadexLog.w(TAG, "No helper were implemented")
            null
        }
    }

    // MARK: - SDK Version

    override fun getVersionInfo(): VersionInfo {
        val versionString = "23.6.0"
        // The dot is escaped so the regex splits on a literal dot. "23.6.0" gives ["23","6","0"],
        // then VersionInfo(23, 6, 0). Parts after the third are ignored, and a non-numeric part
        // makes toInt throw.
        val splits = versionString.split("\\.".toRegex()).toTypedArray()

        if (splits.size >= 3) {
            val major = splits[0].toInt()
            val minor = splits[1].toInt()
            val micro = splits[2].toInt()
            return VersionInfo(major, minor, micro)
        }
        // A string with fewer than three parts, such as "23.6", is reported as 0.0.0.
        return VersionInfo(0, 0, 0)
    }

    override fun getSDKVersionInfo(): VersionInfo {
        // This is parsed the same way as the adapter version: "6.2.3" gives VersionInfo(6, 2, 3).
        val versionString = "6.2.3"
        val splits = versionString.split("\\.".toRegex()).toTypedArray()

        if (splits.size >= 3) {
            val major = splits[0].toInt()
            val minor = splits[1].toInt()
            val micro = splits[2].toInt()
            return VersionInfo(major, minor, micro)
        }
        return VersionInfo(0, 0, 0)
    }

    // MARK: - Lifecycle

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        list: List<MediationConfiguration>
    ) {
        // Nothing to initialize
    }

}
