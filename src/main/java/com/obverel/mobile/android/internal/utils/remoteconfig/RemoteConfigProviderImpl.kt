package com.obverel.mobile.android.internal.utils.remoteconfig

import com.obverel.mobile.android.external.RemoteConfigDefaults
import com.obverel.mobile.android.internal.managers.OpePreferenceManager
import com.obverel.mobile.android.internal.model.RemoteConfig
import com.obverel.mobile.android.internal.utils.Logger
import com.obverel.mobile.android.internal.utils.ObjectToStringConverter
import com.obverel.mobile.android.internal.utils.async.AsyncManager
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the remote config from [configUrl] and keeps the last one in the preferences, so it is
 * used from the next start even before a new fetch succeeds. An empty URL fetches nothing.
 */
class RemoteConfigProviderImpl(
    private val configUrl: String,
    private val remoteConfigDefaults: RemoteConfigDefaults,
    private val asyncManager: AsyncManager,
    private val okHttpClient: OkHttpClient
) : RemoteConfigProvider {

    private val converter = ObjectToStringConverter()

    override fun getRemoteConfig(): RemoteConfig? {
        val stored = converter.formString(OpePreferenceManager.remoteConfig, RemoteConfig::class.java)
        return stored?.withDefaults(remoteConfigDefaults) ?: remoteConfigDefaults
    }

    override fun fetchRemoteConfig() {
        if (configUrl.isEmpty()) return
        asyncManager.runInBackground {
            okHttpClient.newCall(Request.Builder().url(configUrl).build()).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && converter.formString(body, RemoteConfig::class.java) != null) {
                    OpePreferenceManager.remoteConfig = body
                } else {
                    Logger.e("Remote config not read: ${response.code}")
                }
            }
        }
    }
}
