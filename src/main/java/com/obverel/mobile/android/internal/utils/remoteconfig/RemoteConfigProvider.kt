package com.obverel.mobile.android.internal.utils.remoteconfig

import com.obverel.mobile.android.internal.model.RemoteConfig

/**
 * Gives the SDK settings: the last remote config fetched, completed by the app's defaults.
 */
interface RemoteConfigProvider {
    fun getRemoteConfig(): RemoteConfig?
    fun fetchRemoteConfig()
}
