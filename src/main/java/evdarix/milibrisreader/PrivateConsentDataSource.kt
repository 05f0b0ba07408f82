/*
 * Stores consent values as strings in one SharedPreferences. On construction it runs a legacy
 * identity migration, tracked by a marker key in a second SharedPreferences, if that has not been
 * done yet. setCfu rewrites the incoming consent payload to keep a stored expiration and then
 * writes it through putValue, and getValue reads values back with an empty-string default. Writes
 * go through apply-style edits, so they are not confirmed on return.
 */
package evdarix.milibrisreader

import android.content.SharedPreferences
import androidx.core.content.edit
import io.fenmelio.appconsent.tracer.Tracer
import org.json.JSONObject

class PrivateConsentDataSource(
    internal val preferences: SharedPreferences,
    private val identityStore: ConsentJson,
    preferencesArg: SharedPreferences
) : ConsentDataSource {

    internal val legacyStore = LegacyNativeSdkStore(preferencesArg)

    /**
     * The migration runs only while the marker key is absent, and the marker is written only after
     * the migration returns, so a migration that throws is tried again on the next construction.
     * purgeLegacyKeys runs every time, after that attempt.
     */
    init {
        Tracer.d("ACPrivateDatasourceImpl", "## ACDatasourceImpl :: $this")
        val onSkip = VoidCallback2 { preferences.getString("uuid", null) }
        val onNotFound = LegacyIdentityCallback(this)
        try {
            if (preferencesArg.contains(FIRST_RUN_MIGRATION_DONE_KEY)) {
                Tracer.v("LegacyNativeSdkStore", "Legacy identity migration already applied")
            } else {
                legacyStore.migrateLegacyIdentity(onSkip, onNotFound)
                preferencesArg.edit { putBoolean(FIRST_RUN_MIGRATION_DONE_KEY, true) }
            }
        } catch (throwable: Throwable) {
            Tracer.d(
                "LegacyNativeSdkStore",
                "Legacy identity migration failed, will retry next launch",
                throwable
            )
        }
        legacyStore.purgeLegacyKeys()
    }

    /**
     * All entries go into one editor and one apply; each value is logged except those under "ui"
     * and "consents".
     */
    override fun saveAll(identity: Map<String, String>) {
        val editor = preferences.edit()
        identity.forEach { entry ->
            val key = entry.key
            val value = entry.value
            if (key != "ui" && key != "consents") {
                Tracer.v("ACPrivateDatasourceImpl", "Inserting $key : $value")
            }
            editor.putString(key, value)
        }
        editor.apply()
    }

    fun getValue(key: String, calledFrom: String): String {
        // A missing or null value comes back as the empty string.
        val value = PrefsReader.readString(preferences, key, defaultValue = "") ?: ""
        if (key != "sfbx_current_state") {
            Tracer.v("ACPrivateDatasourceImpl", calledFrom)
        }
        return value
    }

    fun putValue(key: String, value: String, calledFrom: String) {
        preferences.edit {
            putString(key, value)
        }
        if (key != "sfbx_current_state")
            Tracer.v(
                "ACPrivateDatasourceImpl", "$calledFrom: '$key' has been updated from Private SharedPref to $value"
            )
    }

    fun setCfu(cfu: String) {
        val cached = getValue(CFU_KEY, "getCFU")
        val rewritten = try {
            val incoming = try {
                JSONObject(cfu)
            } catch (throwable: Throwable) {
                // A payload that is not JSON skips the rewrite and is stored as received.
                Tracer.v("LegacyNativeSdkStore", "CFU payload is not a JSON object: '$cfu'", throwable)
                null
            }
            val expiration = ConsentPreferences.parseExpiration(cached)
            // isNull is true for a missing key as well as for an explicit JSON null. Example: a
            // cached expiration E and an incoming {"a":1} give
            // {"a":1,"appconsentConsentExpiration":E}. A payload that already has the field, or a
            // cache with no expiration, is stored unchanged.
            if (incoming != null && incoming.isNull("appconsentConsentExpiration") && expiration != null) {
                incoming.put("appconsentConsentExpiration", expiration).toString()
            } else {
                cfu
            }
        } catch (throwable: Throwable) {
            Tracer.d(
                "LegacyNativeSdkStore",
                "Unable to restore the CFU expiration, storing the incoming payload as is",
                throwable
            )
            cfu
        }
        // The strings differ only when the expiration was added, since every other branch returns
        // cfu itself.
        if (rewritten != cfu) {
            Tracer.d("ACPrivateDatasourceImpl", "setCfu: restored the stored consent expiration the incoming payload dropped")
        }
        putValue(CFU_KEY, rewritten, "setCfu")
    }

    fun setCfuCacheResponse(status: Boolean) {
        Tracer.v("ACPrivateDatasourceImpl", "Updating CFU CACHE RESPONSE: `$status`")
        // The flag and the timestamp are written in one edit, so both are applied together.
        preferences.edit {
            putBoolean("ac_cache_cfu_response", status)
            val currentTimeMillis = System.currentTimeMillis()
            Tracer.v("ACPrivateDatasourceImpl", "Updating CFU TIMER: `$currentTimeMillis`")
            putLong("ac_timer_cfu", currentTimeMillis)
        }
    }

    fun setIab(iab: String) {
        preferences.edit() { putString("sfbx_current_iab", iab) }
        Tracer.v("ACPrivateDatasourceImpl", "Current setIAB has been updated from SharedPref to $iab")
    }

    companion object {
        // Identity and device-ID keys
        val preservedKeys: Set<String> = setOf(
            "sfbx_external_ids",
            "sfbx_advertising_id",
            "sfbx_is_tracking_limited"
        )

        /**
         * Only the presence of this key in the second preferences is checked, not its value.
         */
        private const val FIRST_RUN_MIGRATION_DONE_KEY = "APPCONSENT_LEGACY_IDENTITY_MIGRATION_V1"
        private const val CFU_KEY = "sfbx_current_cfu"

    }
}
