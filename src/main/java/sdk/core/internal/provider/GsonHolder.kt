package sdk.core.internal.provider

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valnozo.appconsentlibrary.api.StatusDeserializer
import com.valnozo.appconsentlibrary.model.StatusResponse
import consent.sdk.core.preferences.PreferenceProvider

/**
 * Process-wide objects of the consent SDK: its Gson, the application context and the shared
 * preference provider of background work.
 */
object GsonHolder {
    @JvmField
    var gson: Gson? = null

    @JvmField
    var preferenceProvider: PreferenceProvider? = null

    @JvmField
    val appInitializer = AppInitializer()

    /** The Gson the SDK reads its server responses with, built on first use. */
    fun requireGson(): Gson {
        return gson ?: GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(StatusResponse::class.java, StatusDeserializer())
            .create()
            .also { gson = it }
    }

    /**
     * Keeps the application context for the parts of the SDK that have none of their own.
     */
    class AppInitializer {
        lateinit var context: Context
            private set

        fun init(context: Context) {
            this.context = context.applicationContext
            requireGson()
        }
    }
}
