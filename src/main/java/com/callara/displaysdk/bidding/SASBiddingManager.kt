/*
 * Runs one bidding ad request for a fixed placement, format and currency, and turns the first
 * returned ad into a priced bidding response. loadAd starts a coroutine on the IO dispatcher that
 * builds a fresh remote logger, lifecycle controller and loading manager through the injectable
 * factories, then calls loadAdCoroutine. The outcome goes to the listener on a Handler tied to the
 * caller's looper. currentLoadingJob is shared between loadAd and the coroutine, so only one
 * request runs at a time. A second call made while a request runs gets a PENDING_AD_LOADING
 * failure instead.
 */
package com.callara.displaysdk.bidding

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adloading.SASAdLoadingManager
import com.callara.displaysdk.adloading.SASAdLoadingManagerImpl
import com.callara.displaysdk.adprovider.SASAdProviderImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackControllerImpl
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLoggerImpl
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdResponse
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.network.SASAdCallManagerImpl
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManagerImpl
import com.callara.displaysdk.uicomponent.customerfeedback.SASCustomerFeedbackButtonView
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASConfiguration
import com.callara.displaysdk.util.SASConfigurationInterface
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The factory and clock parameters have production defaults and can be replaced, so the loading
 * pipeline and creation time can be swapped without touching the control flow.
 */
class SASBiddingManager(
    private val context: Context,
    val adPlacement: SASAdPlacement,
    val formatType: SASBiddingAdFormatType,
    val currency: SASBiddingCurrency,
    private val adLoadingManagerFactory: (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager = { contextInfo, lifecycleController, remoteLoggerManager ->

        val customerFeedbackRemoteLoggerImpl = SCSCustomerFeedbackRemoteLoggerImpl()

        SASAdLoadingManagerImpl(
            SASAdProviderImpl(
                SASAdCallManagerImpl(contextInfo),
                SASConfiguration.adCallTimeout, currency
            ),
            SASAdAdapterSelectorImpl(context),
            lifecycleController,
            SASRemoteConfigManagerImpl(context),
            remoteLoggerManager,
            SCSOpenMeasurementManager.getInstance(),
            customerFeedbackRemoteLoggerImpl,
            SCSCustomerFeedbackControllerImpl(
                context, contextInfo.libraryInfo.version,
                customerFeedbackRemoteLoggerImpl, SASCustomerFeedbackButtonView(context),
                { url ->
                    SASClickThroughManagerImpl(context).open(url)
                }
            ),
            contextInfo,
            SASConfiguration
        )
    },
    private val remoteLoggerManagerFactory: (adFormatType: SASAdFormatType, SASContextInfo, SASConfigurationInterface) -> SASRemoteLoggerManager = { adFormatType, contextInfo, configuration ->
        SASRemoteLoggerManagerImpl(
            adFormatType,
            contextInfo,
            configuration
        )
    },
    private val getCreationTimeLambda: () -> Long = { Date().time }
) {

    // Read when each posted callback runs rather than when it is posted, so changing or clearing
    // it during a load affects delivery; null drops the result silently.
    var biddingManagerListener: BiddingManagerListener? = null

    // Non-null and not completed means a request is in flight; the coroutine clears it on exit, so
    // a finished request leaves null here.
    private var currentLoadingJob: Job? = null
    // Falls back to the main looper when the creating thread has no looper; loadAd replaces it on
    // every call.
    private var listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    // Built on the first load only, then reused by every later load and passed to both factories.
    private val lazyContextInfo = lazy {
        SASContextInfo(
            SASLibraryInfo,
            SCSLibraryInfo.getSharedInstance(),
            SCSDeviceInfo,
            SCSIdentity(context, null),
            SCSAppUtil.getSharedInstance(context),
            SCSNetworkInfo.getNetworkType()
        )
    }

    // In loadAd this is only reached when the previous job is null or already completed, so the
    // cancel does not interrupt a running request there.
    private fun reset() {
        currentLoadingJob?.cancel()
    }

    private suspend fun loadAdCoroutine(): SASBiddingAdResponse {

        val sasAdFormatType = formatType.toInternalFormatType()
        val remoteLoggerManager = remoteLoggerManagerFactory(
            sasAdFormatType,
            lazyContextInfo.value,
            SASConfiguration
        )
        // Each load creates its own lifecycle controller and logger, so no state carries over
        // between requests.
        val adLifecycleController = SASAdLifecycleControllerImpl(
            context.applicationContext,
            0L,
            remoteLoggerManager = remoteLoggerManager
        )

        val adLoadingManager =
            adLoadingManagerFactory(lazyContextInfo.value, adLifecycleController, remoteLoggerManager)
        // This call sits outside the try, so a SASException it throws keeps its own type when it
        // reaches loadAd's catch.
        val adResponse = adLoadingManager.loadBiddingAd(adPlacement, listOf(sasAdFormatType))

        try {
            // first() throws on an empty ad list and each !! throws on a missing price field;
            // every such failure, including one from currency parsing, becomes the same
            // AD_LOADING_ERROR.
            val ad = adResponse.ads.first()
            val biddingPriceCpm = ad.biddingPriceCpm!!
            val biddingPriceCurrency = ad.biddingPriceCurrency!!
            val biddingAdPriceCurrency = SASBiddingCurrency.fromString(biddingPriceCurrency)
            val biddingAdPrice = SASBiddingAdPrice(biddingPriceCpm, biddingAdPriceCurrency)

            // Wraps only the first ad, so any extra ads in the original response are dropped.
            val biddingAdResponse = SASAdResponse(listOf(ad), null)

            return SASBiddingAdResponse(
                adPlacement,
                biddingAdPrice,
                formatType,
                biddingAdResponse,
                getCreationTimeLambda()
            )
        } catch (e: Exception) {
            throw SASException(SASException.Type.AD_LOADING_ERROR, "The received ad does not contain valid bidding price information")
        }
    }

    fun loadAd() {

        // Listener callbacks are posted on the looper of the thread calling loadAd
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

        // Since null == false is false, a null job passes this check. A job still running makes
        // the call fail at once through the handler, and the first request keeps going.
        if (currentLoadingJob?.isCompleted == false) {
            listenerHandler.post {
                val exception = SASException(SASException.Type.PENDING_AD_LOADING)
                SASLog.logError("SASBiddingManager did fail to load ad: $exception")
                biddingManagerListener?.onBiddingManagerAdFailedToLoad(exception)
            }
            return
        }

        reset()

        // The scope is not kept, so currentLoadingJob is the only reference that can cancel this
        // work.
        currentLoadingJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = loadAdCoroutine()
                // Posting moves the callback off the IO thread onto the looper captured by this
                // loadAd call.
                listenerHandler.post {
                    SASLog.logInfo("SASBiddingManager did load ad successfully")
                    biddingManagerListener?.onBiddingManagerAdLoaded(result)
                }
            } catch (exception: SASException) {
                listenerHandler.post {
                    SASLog.logError("SASBiddingManager did fail to load ad: $exception")
                    biddingManagerListener?.onBiddingManagerAdFailedToLoad(exception)
                }
            }
            // Clearing the job here, after the result is posted, is what lets the next loadAd call
            // start a new request.
            currentLoadingJob = null
        }
    }

    // Each load ends in at most one call: a success, a pending rejection or a load failure.
    interface BiddingManagerListener {
        fun onBiddingManagerAdLoaded(biddingAdResponse: SASBiddingAdResponse)
        fun onBiddingManagerAdFailedToLoad(e: SASException)
    }
}
