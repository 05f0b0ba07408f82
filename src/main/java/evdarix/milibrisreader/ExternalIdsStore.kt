/*
 * Keeps a map of external ids as one JSON string in preferences under "sfbx_external_ids",
 * converting it with the identitiesAdapter from prefStore. loadExternalIds returns an empty map
 * when nothing is stored or parsing fails. saveExternalIds writes only non-empty maps.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import java.util.LinkedHashMap

class ExternalIdsStore internal constructor(
    internal val sourceStore: ConsentDataSource,
    internal val prefStore: ConsentPreferences,
    stateStore: GcmConsentRepository,
) {

    internal fun loadExternalIds(): Map<String, String> {
        // A missing or null preference becomes "", which skips parsing and yields an empty map.
        val externalIdsFromPref = PrefsReader.readString(prefStore.preferences, "sfbx_external_ids", "") ?: ""
        if (externalIdsFromPref.isNotEmpty()) {
            return try {
                prefStore.identitiesAdapter.fromJson(externalIdsFromPref)
            } catch (e: Throwable) {
                Tracer.d("ACPrivateDatasourceImpl", "Error while parsing external ids: $e")
                Tracer.w("ACPrivateDatasourceImpl", "Error while parsing external ids")
                emptyMap()
            }
        }
        return emptyMap()
    }

    internal fun saveExternalIds(value: LinkedHashMap<String, String>) {
        // An empty map writes nothing, so whatever value was saved before stays in preferences.
        val map = value.ifEmpty { null }
        map?.let {
            val serialized = prefStore.identitiesAdapter.toJson(it)
            val editor = prefStore.preferences.edit()
            editor.putString("sfbx_external_ids", serialized)
            // apply commits to disk asynchronously; the in-memory preferences see the new value at
            // once.
            editor.apply()
        }
    }
}
