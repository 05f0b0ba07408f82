package evdarix.milibrisreader

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/** The preferences the consent SDK keeps its state in (consent status, ids, cached notices). */
class ConsentPreferences(val preferences: SharedPreferences) : ConsentDataSource {
    val identitiesAdapter = IdentitiesAdapter()

    /** Stores the page's values as the default store does: IAB TCF number keys as Int. */
    override fun saveAll(identity: Map<String, String>) {
        val edit = preferences.edit()
        identity.forEach { (key, value) ->
            if (key in ConsentKeys.INT_KEYS) StorageReader.putIntValue(edit, key, value) else edit.putString(key, value)
        }
        edit.apply()
    }

    /** The external ids map as it is stored: one JSON object of strings. */
    class IdentitiesAdapter {
        fun fromJson(json: String): Map<String, String> =
            Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)

        fun toJson(value: Map<String, String>): String = Gson().toJson(value)
    }

    companion object {
        /** The consent expiration a stored CFU payload carries; null when it has none or is no JSON object. */
        fun parseExpiration(cfu: String?): Any? = try {
            JSONObject(cfu ?: "").let { if (it.isNull("appconsentConsentExpiration")) null else it.get("appconsentConsentExpiration") }
        } catch (e: Exception) {
            null
        }
    }
}
