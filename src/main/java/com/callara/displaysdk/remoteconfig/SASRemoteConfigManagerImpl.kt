/*
 * Turns the delegate's listener-based configuration fetch into a suspending call. Each call makes
 * its own unbuffered channel that carries the delegate's result or failure back to the waiting
 * coroutine. The wait is bounded by a timeout, and any error comes out as
 * SASRemoteConfigException.
 */
package com.callara.displaysdk.remoteconfig

import android.content.Context
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManager
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerInterface
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerListener
import com.callara.displaysdk.exception.SASRemoteConfigException
import com.callara.displaysdk.util.SASConstants
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel

/**
 * The timeout is in milliseconds, as passed to withTimeout. By default the server base comes from
 * the callara.config.server system property.
 */
internal class SASRemoteConfigManagerImpl(
    private val context: Context,
    private val timeout: Long = 5000,
    private val delegateRemoteConfigManagerFactory: (Context, SCSRemoteConfigManagerListener) -> SCSRemoteConfigManagerInterface = { androidContext, configurationListener ->
        SCSRemoteConfigManager(
            androidContext,
            configurationListener,
            System.getProperty("callara.config.server", "https://config.example/") + "api/config/VERSIONID_PLACEHOLDER/SITEID_PLACEHOLDER",
            null,
            SASLibraryInfo.databaseVersionId,
            SASConstants.RemoteConfig.DEFAULT_CONFIG)
    }
) : SASRemoteConfigManager {

    override suspend fun getRemoteConfig(siteId: Long): SCSRemoteConfig {
        val localRemoteConfigChannel = Channel<SCSRemoteConfig>()

        val delegateRemoteConfigManager = delegateRemoteConfigManagerFactory(
            context,
            object : SCSRemoteConfigManagerListener {
                // Closing with the cause makes the pending receive throw it, which sends the
                // failure into the catch below.
                override fun onConfigurationFetchFailed(e: Exception) {
                    localRemoteConfigChannel.close(e)
                }

                override fun onConfigurationFetched(remoteConfiguration: SCSRemoteConfig) {
                    // Send suspends until receive takes the value, so it runs in a launched
                    // coroutine rather than in the callback. A send after the channel has closed
                    // throws, and that error is dropped.
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            localRemoteConfigChannel.send(remoteConfiguration)
                        } catch (ignored: Exception){}
                    }
                }
            }
        )

        // The fetch is started before receive, so the callbacks find a waiting receiver.
        delegateRemoteConfigManager.fetchRemoteConfiguration(siteId.toInt(), false)

        val remoteConfig = try {
            // A timeout or a fetch failure lands in the catch. It is rethrown with the exception's
            // message, or with its text if the message is null.
            withTimeout(timeout) {
                localRemoteConfigChannel.receive()
            }
        } catch (e: Exception) {
            // After this close, a late fetched callback's send fails instead of suspending.
            localRemoteConfigChannel.close()
            throw SASRemoteConfigException(e.localizedMessage ?: "Cause : $e")
        }

        // This only logs a warning; the configuration is still returned.
        if (remoteConfig.smartConfig.latestSdkVersionId > SASLibraryInfo.databaseVersionId) {
            SASLog.logWarning("[CALLARA] Warning: a newer version of the SDK exists!")
            SASLog.logWarning("[CALLARA] Warning: ${remoteConfig.smartConfig.latestSdkMessage}")
        }

        return remoteConfig
    }
}
