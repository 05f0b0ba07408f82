/*
 * Prepares and starts the web consent loader. First it refreshes the stored advertising ID and
 * tracking-limited flag, both as plain preferences and as entries in the external ID map. Then it
 * starts the core web initialization under a 25-second timeout and returns its Boolean result.
 * initializeLoader always calls updateExternalIds before it reads the uuid, so the refresh
 * finishes before the web init starts.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import io.fenmelio.appconsent.tracer.Tracer
import java.util.Collections
import kotlin.time.Duration.Companion.seconds

class LoaderInitializer(
    val loader: WebViewLoader,
    val advertisingIdProvider: AdvertisingManager,
    val externalIdStore: ExternalIdsStore
) {

    init {
        Tracer.d("LoaderInitializer", "loader = '$loader'")
    }

    suspend fun updateExternalIds(context: Context) {
        val advertisingInfo = advertisingIdProvider.fetchAdvertisingId(context)
        // Tracking counts as limited when no info came back or the user opted out. For example,
        // info with isOptOut=false gives false, and null info gives true.
        val isTrackingLimited = !(advertisingInfo != null && !advertisingInfo.isOptOut)
        val advertisingId = advertisingInfo?.id
        externalIdStore.prefStore.preferences.edit {
            // Both keys are removed first, so a missing or empty ID leaves no value behind from an
            // earlier run.
            remove("sfbx_advertising_id")
            remove("sfbx_is_tracking_limited")
            advertisingId?.takeIf(String::isNotEmpty)?.let { id ->
                putString("sfbx_advertising_id", id)
            }
            putBoolean("sfbx_is_tracking_limited", isTrackingLimited)
        }

        Tracer.d("LoaderInitializer", "advertisingId got '$advertisingInfo'")
        val externalIds = LinkedHashMap(externalIdStore.loadExternalIds())
        Tracer.d("LoaderInitializer", "externalIDs got $externalIds")
        externalIds.remove("ac_gaid")
        externalIds.remove("ac_lt")
        Tracer.d("LoaderInitializer", "Removing `ac_gaid` and `ac_lt` from externalIds")
        // With a non-empty ID, ac_lt holds isOptOut. Otherwise only ac_lt is written, holding
        // isTrackingLimited; with null info that is "true".
        val newExternalIds = if (advertisingInfo != null && advertisingInfo.id.isNotEmpty()) {
            mapOf(
                Pair("ac_gaid", advertisingInfo.id),
                Pair("ac_lt", advertisingInfo.isOptOut.toString())
            )
        } else {
            Collections.singletonMap("ac_lt", isTrackingLimited.toString())
        }
        // Map plus lets the new entries win on equal keys, and the two keys were already removed
        // above.
        val externalIdsToSave = externalIds + newExternalIds
        Tracer.d("LoaderInitializer", "newExternalIds got $externalIdsToSave")
        externalIdStore.saveExternalIds(LinkedHashMap(externalIdsToSave))
    }

    suspend fun initializeLoader(context: Context, modeLogsKey: String, appId: String): Boolean {
        val startMs = System.currentTimeMillis()
        Tracer.d("LoaderInitializer", ">> initializeLoader")
        updateExternalIds(context)
        // A missing uuid becomes an empty string rather than null.
        val uuid = PrefsReader.readString(externalIdStore.prefStore.preferences, "uuid", null) ?: ""
        val result = try {
            val legacyPublishPending = PrefsReader.readBoolean(
                (externalIdStore.sourceStore as PrivateConsentDataSource).legacyStore.delegate as SharedPreferences,
                "APPCONSENT_LEGACY_PUBLISH_PENDING",
                false
            )
            val coreWebInit = FlowSource(
                CoreWebInitBlock(modeLogsKey, loader, context, uuid, appId, legacyPublishPending, null),
                3
            )
            // The core init is wrapped in a 25-second timeout. firstValue waits for its first
            // emission, which is cast to Boolean.
            val timedInit = FlowSource(TimeoutBlock(25.seconds, coreWebInit, null), 2)
            val initialized = firstValue(timedInit) as Boolean
            Tracer.d("LoaderInitializer", "initializeCoreWeb result received = '$initialized'")
            initialized
        } catch (ex: Throwable) {
            Tracer.d("LoaderInitializer", "Failed to init Appconsent UnifiedSDK: ${ex.message}", ex)
            // Failures are logged and rethrown, not turned into false. The finally block logs the
            // elapsed time on both paths.
            throw ex
        } finally {
            val spentMs = System.currentTimeMillis() - startMs
            Tracer.d("LoaderInitializer", "initializeCoreWeb took '$spentMs ms' << initializeLoader")
        }
        return result
    }
}
