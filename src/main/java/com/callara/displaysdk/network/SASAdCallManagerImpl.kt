/*
 * Runs a single ad call: a builder from the factory supplies the URL and POST parameters, the
 * logger records the start, and the executor returns the response text. Outcomes become SDK
 * exceptions: a timeout becomes SASAdCallTimeoutException, an empty or null response becomes
 * SASNoAdException, and other failures become SASAdCallFailureException. The timeout and failure
 * cases are logged before the throw.
 */
package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.exception.SASAdCallFailureException
import com.callara.displaysdk.exception.SASAdCallTimeoutException
import com.callara.displaysdk.exception.SASNoAdException
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import kotlinx.coroutines.TimeoutCancellationException

/**
 * The default builder factory captures contextInfo, so each call pairs it with the request info
 * and remote config passed in.
 */
internal class SASAdCallManagerImpl(
    private val contextInfo: SASContextInfo,
    private val adRequestExecutor: SASAdRequestExecutor = SASAdRequestExecutorImpl(),
    private val adRequestBuilderFactory: (SASAdRequestInfo, SCSRemoteConfig) -> SASAdRequestBuilder =
        { adRequestInfo, remoteConfig ->
            SASAdRequestBuilderImpl(
                adRequestInfo,
                contextInfo,
                remoteConfig
            )
        }
) : SASAdCallManager {

    override suspend fun performAdCall(
        adRequestInfo: SASAdRequestInfo,
        remoteConfig: SCSRemoteConfig,
        remoteLoggerManager: SASRemoteLoggerManager
    ): String {
        val adRequestBuilder = adRequestBuilderFactory(adRequestInfo, remoteConfig)
        // These run outside the try blocks, so a failure here, such as a JSONException from
        // buildPostParameters, propagates unlogged and unwrapped.
        val adRequestUrl = adRequestBuilder.buildUrl()
        val parameters = adRequestBuilder.buildPostParameters()

        val adCallResponse: String

        try {
            remoteLoggerManager.adCallDidStart(
                adPlacement = adRequestInfo.adPlacement,
                adCallUrlString = adRequestUrl,
                adCallPostParameters = parameters
            )
            // A null response becomes an empty string, which the check below treats as no ad.
            adCallResponse = adRequestExecutor.executeAdCall(adRequestUrl, parameters) ?: ""
        } catch (e: TimeoutCancellationException) {
            remoteLoggerManager.logAdCallTimeout(e)
            throw SASAdCallTimeoutException("Timeout hit during ad call.")
        } catch (e: SASNoAdException) {
            // Rethrown unchanged so the generic branch below does not wrap it as a call failure.
            throw e
        } catch (e: Exception) {
            remoteLoggerManager.logAdCallError(e)
            throw SASAdCallFailureException(e.message ?: "")
        }

        // Logging the finish can itself throw, so it gets the same exception mapping as the call.
        try {
            val isNoAdFlag = adCallResponse.isEmpty()
            remoteLoggerManager.logAdCallDidFinish(
                responseString = adCallResponse,
                isNoAd = isNoAdFlag
            )
            if (isNoAdFlag) {
                throw SASNoAdException("The server did not return any ad.")
            }
        } catch (e: TimeoutCancellationException) {
            remoteLoggerManager.logAdCallTimeout(e)
            throw SASAdCallTimeoutException("Timeout hit during ad call.")
        } catch (e: SASNoAdException) {
            throw e
        } catch (e: Exception) {
            remoteLoggerManager.logAdCallError(e)
            throw SASAdCallFailureException(e.message ?: "")
        }

        return adCallResponse
    }
}
