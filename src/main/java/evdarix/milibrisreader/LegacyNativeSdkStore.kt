package evdarix.milibrisreader

import android.content.SharedPreferences
import androidx.core.content.edit
import io.fenmelio.appconsent.tracer.Tracer
import org.json.JSONException
import org.json.JSONObject

/** The older native consent SDK's preferences: its identity is migrated once, then its keys are purged. */
class LegacyNativeSdkStore(@JvmField val delegate: SharedPreferences) {

    fun purgeLegacyKeys() {
        val defaultSharedPreferences = delegate as SharedPreferences
        try {
            // The purge runs at most once. Its own marker stops it, and it also waits until the
            // identity migration marker exists.
            if (defaultSharedPreferences.contains("APPCONSENT_LEGACY_PURGE_V1") || !defaultSharedPreferences.contains("APPCONSENT_LEGACY_IDENTITY_MIGRATION_V1")) {
                return
            } else if (PrefsReader.readBoolean(
                    defaultSharedPreferences,
                    "APPCONSENT_LEGACY_PUBLISH_PENDING",
                    false
                )
            ) {
                // Legacy keys are kept while a migrated identity is still pending publication.
                return
            } else {
                val legacyKeys = LegacyKeys.keys
                // Matching keys are collected before editing so the log reports exactly what was
                // removed.
                val toDelete = ArrayList<String>()
                for (next in legacyKeys) {
                    if (defaultSharedPreferences.contains(next as String)) {
                        toDelete.add(next)
                    }
                }
                val edit = defaultSharedPreferences.edit()
                for (key in toDelete) {
                    edit.remove(key)
                }
                // The marker goes into the same edit as the removals, so both are applied
                // together.
                edit.putBoolean("APPCONSENT_LEGACY_PURGE_V1", true)
                edit.apply()
                Tracer.d(
                    "LegacyNativeSdkStore",
                    "Legacy native SDK keys purged: " + toDelete.size + " -> " + toDelete
                )
            }
        } catch (e: Throwable) {
            // Any failure leaves the marker unset, so the purge is attempted again on the next
            // launch.
            Tracer.w(
                "LegacyNativeSdkStore", "Legacy keys purge failed, will retry next launch", e
            )
        }
    }

    @Throws(JSONException::class)
    fun migrateLegacyIdentity(userIdProvider: VoidCallback2, onMigrated: IdentityConsumer) {
        val prefs = delegate as SharedPreferences
        val currentUserId = userIdProvider.invoke() as CharSequence?
        if (!currentUserId.isNullOrEmpty()) {
            return
        }
        val uid = prefs.getString("appconsent_user_id", null) ?: ""
        if (uid.isEmpty()) {
            return
        }
        // The default -1 stands for "absent". Only a positive expiration counts.
        val expirationMs = prefs.getLong("appconsent_notice_expiration", -1L)
        Tracer.d(
            "LegacyNativeSdkStore", "Existing expiration : '$expirationMs'"
        )
        val cmpHash = prefs.getString("appconsent_last_cmp_hash", null) ?: ""
        Tracer.d(
            "LegacyNativeSdkStore", "Existing CmpHash : '$cmpHash'"
        )
        // Consents are produced only when both the hash and the expiration exist. The stored
        // milliseconds become seconds, so 90000 becomes 90.
        val consentsJson = if (cmpHash.isNotEmpty() && expirationMs > 0) {
            JSONObject()
                .put("cmpHash", cmpHash)
                .put("appconsentConsentExpiration", expirationMs / 1000L)
                .toString()
        } else {
            null
        }
        // A blank external-ids string is treated like a missing one.
        val externalIdsJson = prefs.getString("appconsent_external_ids", null)
            ?.takeIf { it.isNotEmpty() }
        val data = LegacyIdentity(uid, consentsJson, externalIdsJson)

        onMigrated.invoke(data.userId, data.consents, data.externalIds)

        // The flag is set only after onMigrated returns. While it is true, purgeLegacyKeys keeps
        // the legacy keys.
        prefs.edit {
            putBoolean("APPCONSENT_LEGACY_PUBLISH_PENDING", true)
        }
        Tracer.d(
            "LegacyNativeSdkStore",
            "Legacy identity migrated: cfu=" + (data.consents != null) + " externalIds=" + (data.externalIds != null)
        )
    }
}
