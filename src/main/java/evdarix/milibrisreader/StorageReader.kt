package evdarix.milibrisreader

import android.content.SharedPreferences
import io.fenmelio.appconsent.tracer.Tracer

internal class StorageReader(private val prefs: SharedPreferences) : StaticStorageReader {

    companion object {

        private val ST = "ACDefaultDatasourceImpl"

        /**
         * Cast a String value to an Integer and store it in the editor.
         * Logs verbosely.
         *
         * Any failure while parsing or writing is caught and logged as an error
         * trace; the key is then simply not written, so the host app does not crash.
         */
        fun putIntValue(editor: SharedPreferences.Editor, key: String, value: String) {
            try {
                Tracer.v(ST, "Adding IABTCF Number to SharedPref")
                // Parsing is strict: "12" stores 12, while " 12" or "12.0" throw and the key is
                // skipped.
                editor.putInt(key, value.toInt())
            } catch (ex: Throwable) {
                Tracer.e(
                    ST,
                    "Failed to parse IABTCF Int value — key=`$key`, value=`$value`. " +
                        "This should never happen on legitimate data emitted by the " +
                        "CMP web SDK; investigate possible SharedPreferences tampering " +
                        "or upstream serialization bug. Key NOT written to avoid " +
                        "crashing downstream ad SDKs.",
                    ex
                )
                // Skip writing this key.
            }
        }
    }

    init {
        Tracer.d(ST, "## ACDatasourceImpl :: $this")
        /*
         * One-shot migration of Int-typed IABTCF keys that were persisted
         * as String.
         *
         * Gated by the "APPCONSENT_MIGRATION_V1" marker, so it is a no-op
         * once applied. Parse failures are logged rather than thrown (see
         * [putIntValue]), and the whole block is wrapped in try/catch so an
         * unexpected SharedPreferences state never crashes the host; the
         * migration is then retried on the next launch.
         */
        try {
            if (!prefs.contains("APPCONSENT_MIGRATION_V1")) {
                val all = prefs.all
                val edit = prefs.edit()
                for (key in ConsentKeys.INT_KEYS) {
                    // Only String values are migrated; absent keys and values already stored as
                    // Int are skipped.
                    val raw = all[key] as? String ?: continue
                    Tracer.d(ST, "Migrating `$key` from String to Int")
                    putIntValue(edit, key, raw)
                }
                // The marker is written even if some keys failed to parse, so those keys keep
                // their String value and are not retried.
                edit.putBoolean("APPCONSENT_MIGRATION_V1", true)
                // The converted values and the marker go in one editor, so they are committed
                // together.
                edit.apply()
            } else {
                Tracer.v(ST, "Migration already applied — skipping")
            }
        } catch (e: Throwable) {
            Tracer.d(ST, "IABTCF migration failed — will retry next launch: ${e.message}", e)
        }
    }


    override fun saveAll(items: Map<String, String>) {
        Tracer.v(ST, "Trying to insert $items")
        val edit = prefs.edit()
        items.forEach { (key, value) ->
            Tracer.v(ST, "Inserting $key : $value")
            // A non-numeric value for an Int key is dropped, so whatever was stored under that key
            // before remains.
            if (key in ConsentKeys.INT_KEYS) {
                Tracer.v(ST, "The value attached to this key must be a NUMBER")
                putIntValue(edit, key, value)
            } else {
                Tracer.v(ST, "Inserting value as string")
                edit.putString(key, value)
            }
        }
        // All keys are written through one editor and applied once; an empty map changes nothing.
        edit.apply()
    }
}
