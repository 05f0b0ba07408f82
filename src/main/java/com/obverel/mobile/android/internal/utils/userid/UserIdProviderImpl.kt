package com.obverel.mobile.android.internal.utils.userid

import android.content.Context
import com.obverel.mobile.android.internal.utils.async.AsyncManager
import com.obverel.mobile.android.internal.utils.remoteconfig.RemoteConfigProvider
import java.util.UUID

/**
 * Makes the identifier once and keeps it in the SDK's preferences file: the identifier the remote
 * config names when it gives one, else a random UUID.
 */
class UserIdProviderImpl(
    context: Context,
    asyncManager: AsyncManager,
    private val remoteConfigProvider: RemoteConfigProvider
) : UserIdProvider {

    private val preferences = context.getSharedPreferences("ope_user_id", Context.MODE_PRIVATE)

    @Synchronized
    override fun getUserId(): String {
        preferences.getString(KEY_USER_ID, null)?.let { return it }
        val userId = remoteConfigProvider.getRemoteConfig()?.customIdentifierGeneratedUUID
            ?: UUID.randomUUID().toString()
        preferences.edit().putString(KEY_USER_ID, userId).apply()
        return userId
    }

    private companion object {
        const val KEY_USER_ID = "ope_user_id"
    }
}
