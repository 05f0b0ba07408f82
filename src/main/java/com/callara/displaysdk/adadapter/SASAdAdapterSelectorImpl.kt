/*
 * Tries a list of ads in order and returns the first whose adapter class exists, implements the
 * requested adapter interface and loads its ad without error. Each failed ad is recorded with its
 * insertion id and reported to the remote logger. VAST ads also fire an error pixel before the
 * next ad is tried. A load timeout stops the search at once. A cancellation is rethrown, and if
 * every ad fails the thrown exception lists all recorded errors.
 */
package com.callara.displaysdk.adadapter

import android.content.Context
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants
import com.callara.displaysdk.exception.SASAdLoadingException
import com.callara.displaysdk.exception.SASAdLoadingTimeoutException
import com.callara.displaysdk.exception.SASInvalidAdapterException
import com.callara.displaysdk.exception.SASMediationErrorException
import com.callara.displaysdk.exception.SASMediationNoFillException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASBaseAd
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLogger
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.vast.SASVastErrorHandler
import com.callara.displaysdk.vast.SASVastErrorHandlerImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * The default factory wraps the given remote logger in a SASVastErrorHandlerImpl; another factory
 * can be passed to change how VAST error pixels are fired.
 */
internal class SASAdAdapterSelectorImpl(
    private val context: Context,
    private val vastErrorHandlerFactory: (SCSVastErrorRemoteLogger) -> SASVastErrorHandler = { remoteLogger: SCSVastErrorRemoteLogger ->
        SASVastErrorHandlerImpl(remoteLogger)
    },
) : SASAdAdapterSelector {

    // An empty ads list skips the loop and throws SASAdLoadingException with only the base
    // message.
    override suspend fun <T : SASAdAdapter> selectAdapter(
        expectedAdapterInterface: Class<T>,
        ads: List<SASAd>,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories?
    ): SASAdAdapterSelectorResponse<T> {
        // Insertion id and failure of each ad that failed without a timeout, in the order tried;
        // both final error messages are built from it.
        val errorPerAd = mutableListOf<Pair<String?, Exception>>()

        // The remote logger manager is passed as the VAST error remote logger, so pixel errors go
        // through the same logger as the other reports.
        val vastErrorHandler = vastErrorHandlerFactory(remoteLoggerManager)

        fun errorOccurred(ad: SASAd, exception: Exception) {
            errorPerAd.add(Pair(ad.insertionId, exception))
            SASLog.logDebug(TAG, exception.toString())
            // Mediation errors and other failures go to separate remote log calls, while a no-fill
            // is kept only in errorPerAd and the debug log.
            if (exception is SASMediationErrorException) {
                remoteLoggerManager.logMediationError(exception)
            } else if (exception !is SASMediationNoFillException) {
                remoteLoggerManager.logInvalidAdAdapterError(exception)
            }
            // Only ads carrying VAST markup fire a pixel, here the general linear error.
            if (ad.vastMarkup != null) {
                vastErrorHandler.fireError(
                    SCSVastConstants.VastError.VAST_LINEAR_ERROR_GENERAL,
                    ad.vastErrorPixelUrls,
                    ad.vastMarkup
                )
            }
        }

        // forEach is inline, so the return on success leaves selectAdapter directly and no later
        // ad is tried.
        ads.forEach { ad ->
            try {
                val baseAd = SASBaseAd.createBaseAd(ad)

                // The logger gets this ad's parameters before its adapter is resolved and loaded,
                // so reports from this attempt carry them.
                remoteLoggerManager.setCurrentAdExtraParameters(ad.extraParameters)
                remoteLoggerManager.setCurrentAdFormatType(ad.formatType)
                remoteLoggerManager.setCurrentAdAdapterClassName(ad.adapterClassName)
                val channelType: SASRemoteLogger.ChannelType = SASRemoteLogger.ChannelType.channelTypeForValue(ad.channelType ?: -1)
                    remoteLoggerManager.setCurrentChannelType(channelType)
                    // Cleared for every ad so no mediation parameters remain from an earlier
                    // attempt.
                    remoteLoggerManager.setCurrentMediationParameters(null)

                // A missing class raises ClassNotFoundException, handled below with a message
                // naming the adapter class.
                val adapterClass = Class.forName(ad.adapterClassName)
                val isAdapterExpectedType = expectedAdapterInterface.isAssignableFrom(adapterClass)
                if (isAdapterExpectedType.not()) {
                    throw SASInvalidAdapterException(
                        "A $adapterClass was received but a subclass of $expectedAdapterInterface was expected."
                    )
                }
                // The cast is unchecked under erasure; the isAssignableFrom check above is what
                // makes it hold. A class without a no-argument constructor fails here and is
                // handled as an ordinary error.
                val adapter =
                    adapterClass.getDeclaredConstructor().newInstance() as T
                val beforeLoadTime = System.currentTimeMillis()
                    adapter.loadAd(
                        context,
                        ad,
                        remoteLoggerManager,
                        openMeasurementManager,
                        customerFeedbackController,
                        contextInfo,
                        adAdapterCustomizationFactories,
                    )
                SASLog.logDebug(TAG, "LoadAd for adapter ${ad.adapterClassName} took ${System.currentTimeMillis() - beforeLoadTime} ms")
                return SASAdAdapterSelectorResponse(adapter, ad, baseAd)
            } catch (timeoutException: TimeoutCancellationException) {
                // TimeoutCancellationException extends CancellationException, so this catch must
                // come before the cancellation catch below or a timeout would be rethrown
                // unchanged.
                SASLog.logDebug(TAG, timeoutException.toString())
                remoteLoggerManager.logAdLoadingTimeout(timeoutException)

                // A timeout fires the media fetch timeout VAST error instead of the general one.
                if (ad.vastMarkup != null) {
                    vastErrorHandler.fireError(
                        SCSVastConstants.VastError.VAST_LINEAR_ERROR_MEDIA_FETCH_TIMEOUT,
                        ad.vastErrorPixelUrls,
                        ad.vastMarkup
                    )
                }
                SASLog.logDebug(TAG, "Timeout hit while loading ad whose insertion id is ${ad.insertionId}")
                val errorMessage = buildString {
                    append("Timeout hit while loading ad whose insertion id is ${ad.insertionId}")
                    if (errorPerAd.isNotEmpty()) {
                        append("\nPreviously encountered error per ad:\n")
                        errorPerAd.forEach {
                            // Example: errors recorded as ("12", e1) then (null, e2) give lines "-
                            // insertion id 12: e1" and "- insertion id unknown: e2".
                            val insertionId: String? = it.first ?: "unknown"
                            append("- insertion id $insertionId: ${it.second}\n")
                        }
                    }
                }
                // Unlike other failures, a timeout is not added to errorPerAd and no further ad is
                // tried.
                throw SASAdLoadingTimeoutException(errorMessage)
            } catch (classNotFoundException: ClassNotFoundException) {
                // The ClassNotFoundException is replaced by a SASInvalidAdapterException, so it is
                // logged remotely as an invalid adapter error.
                errorOccurred(
                    ad,
                    SASInvalidAdapterException(
                        "The ad whose insertion id is ${ad.insertionId} wants to use the adapter " +
                            "class '${ad.adapterClassName}', but this class can not be found." +
                            " Please be sure your SDK is up-to-date."
                    )
                )
            } catch (cancellationException: CancellationException) {
                // Cancellation of the calling coroutine stops the whole selection.
                throw cancellationException
            } catch (exception: Exception) {
                // Any other failure, including a wrong adapter type or constructor error, is
                // recorded and the loop moves on.
                errorOccurred(ad, exception)
            }
        }

        val errorMessage = buildString {
            append("No valid adapter could be found to successfully load and render an ad")
            if (errorPerAd.isNotEmpty()) {
                append("\nDetailed error per ad:\n")
                errorPerAd.forEach {
                    val insertionId: String? = it.first ?: "unknown"
                    append("- insertion id $insertionId: ${it.second}\n")
                }
            }
        }
        // Reached only when no ad loaded, with one errorPerAd entry per ad.
        throw SASAdLoadingException(errorMessage)
    }

    private companion object {
        const val TAG = "SASAdAdapterSelectorImpl"
    }
}
