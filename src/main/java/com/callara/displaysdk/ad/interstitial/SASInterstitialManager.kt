/*
 * Drives one interstitial ad slot through loading, showing and closing, for either a placement or
 * a prebuilt bidding response. loadAd starts a background coroutine that builds a remote logger, a
 * lifecycle controller and a loading manager from the injected factories, and ends with a selected
 * adapter that then reports show, click, close and failure events back through this class.
 * adStatus is derived from two pieces of shared state, the in-flight loading job and the selected
 * adapter, so the job is cleared as soon as loading ends and reset drops the adapter. Every
 * listener callback except the audio ones is posted to a Handler bound to the thread that last
 * called loadAd, or to the constructing thread before any load.
 */
package com.callara.displaysdk.ad.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adadapter.SASInterstitialAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adloading.SASAdLoadingManager
import com.callara.displaysdk.adloading.SASAdLoadingManagerImpl
import com.callara.displaysdk.adprovider.SASAdProviderImpl
import com.callara.displaysdk.bidding.SASBiddingAdResponse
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
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASAdStatus
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.network.SASAdCallManagerImpl
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManagerImpl
import com.callara.displaysdk.uicomponent.customerfeedback.SASCustomerFeedbackButtonView
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASConfiguration
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * The two factory parameters default to wiring built around parentActivity. Both are invoked once
 * per load inside loadAdCoroutine, so each load gets its own lifecycle controller and loading
 * manager.
 */
class SASInterstitialManager constructor(
        parentActivity: Activity,
        private val adPlacement: SASAdPlacement,
        private val biddingAdResponse: SASBiddingAdResponse? = null,
        private val adLifecycleControllerFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController = { remoteLoggerManager ->
            SASAdLifecycleControllerImpl(parentActivity.applicationContext, 300L, remoteLoggerManager)
        },
        private val adLoadingManagerFactory: (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager = { contextInfo, adLifecycleController, remoteLoggerManager ->
            val feedbackRemoteLogger = SCSCustomerFeedbackRemoteLoggerImpl()

            SASAdLoadingManagerImpl(
                    SASAdProviderImpl(SASAdCallManagerImpl(contextInfo), SASConfiguration.adCallTimeout),
                    SASAdAdapterSelectorImpl(parentActivity),
                    adLifecycleController,
                    SASRemoteConfigManagerImpl(parentActivity),
                    remoteLoggerManager,
                    SCSOpenMeasurementManager.getInstance(),
                    feedbackRemoteLogger,
                    SCSCustomerFeedbackControllerImpl(
                            parentActivity,
                            contextInfo.libraryInfo.version,
                            feedbackRemoteLogger,
                            SASCustomerFeedbackButtonView(parentActivity),
                            clickthroughHandler = { clickThroughUrl ->
                        SASClickThroughManagerImpl(parentActivity).open(clickThroughUrl)
                    }),
                    contextInfo,
                    SASConfiguration
            )
        }
) : SASInterstitialAdapter.InterstitialAdapterListener {
    companion object {
        val interstitialActivityKClass: KClass<out Activity> = SASInterstitialActivity::class
    }

    // Built on first access, which is the first load on an IO thread, and reused by every later
    // load. Kotlin's default lazy is synchronized, so concurrent first accesses build it only
    // once.
    private val lazyContextInfo = lazy {
        SASContextInfo(
                SASLibraryInfo,
                SCSLibraryInfo.getSharedInstance(),
                SCSDeviceInfo,
                SCSIdentity(parentActivity, null),
                SCSAppUtil.getSharedInstance(parentActivity),
                SCSNetworkInfo.getNetworkType()
        )
    }
    // Non-null and not completed only while a load is running. It is read by adStatus on the
    // caller's thread and written by the IO coroutine, hence volatile.
    @Volatile
    private var currentLoadingJob: Job? = null
    // Holds the adapter from the last successful load. It is set only after loading succeeds and
    // cleared by reset, so a failed load leaves it null.
    @Volatile
    private var currentSelectedAdapter: SASInterstitialAdapter? = null
    private var currentAdLifecycleController: SASAdLifecycleController? = null
    // Looper.myLooper() is null on threads without a looper, in which case callbacks go to the
    // main thread.
    private var listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    var interstitialManagerListener: InterstitialManagerListener? = null

    public constructor(activity: Activity, adPlacement: SASAdPlacement) : this(activity, adPlacement, null)

    // The placement is taken from the bidding response, and loading then renders that response
    // instead of making an ad call.
    public constructor(activity: Activity, biddingAdResponse: SASBiddingAdResponse) : this(activity, biddingAdResponse.adPlacement, biddingAdResponse)

    /**
     * The current ad status of the interstitial ad.
     */
    val adStatus: SASAdStatus
        get() {
            // Example: right after loadAd the job has been started but not finished, so
            // isCompleted is false and LOADING is reported. Once the coroutine nulls the job, a
            // successful load reports the adapter's status. A failed load, having no adapter,
            // reports NOT_AVAILABLE, so loadAd may retry.
            return if (currentLoadingJob?.isCompleted == false) {
                SASAdStatus.LOADING
            } else {
                currentSelectedAdapter?.adStatus ?: SASAdStatus.NOT_AVAILABLE
            }
        }

    private val adInfo: SASAdInfo
        get() {
            // With no adapter, an SASAdInfo with all-null fields and an empty map is returned
            // rather than null.
            return currentSelectedAdapter?.adInfo ?: SASAdInfo(null, null, null, null, null, emptyMap())
        }

    /**
     * Load an interstitial ad.
     * [interstitialManagerListener] will be called to reflect the current ad status.
     * [loadAd] can only load an ad when [adStatus] is [SASAdStatus.NOT_AVAILABLE].
     */
    fun loadAd() {
        // Rebinding here makes the load result, and later show and close events, arrive on the
        // looper of whichever thread called loadAd most recently.
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        when (adStatus) {
            // A second load while one is running is rejected rather than queued; the running load
            // still delivers its own result.
            SASAdStatus.LOADING -> {
                listenerHandler.post {
                    val exception = SASException(SASException.Type.PENDING_AD_LOADING)
                    SASLog.logError("SASInterstitialManager did fail to load ad: $exception")
                    interstitialManagerListener?.onInterstitialAdFailedToLoad(exception)
                }
            }
            // An already loaded ad is reported as loaded again without making another request.
            SASAdStatus.READY -> {
                listenerHandler.post {
                    SASLog.logInfo("SASInterstitialManager is already loaded")
                    interstitialManagerListener?.onInterstitialAdLoaded(adInfo)
                }
            }
            SASAdStatus.SHOWING -> {
                listenerHandler.post {
                    val exception = SASException(SASException.Type.AD_LOADING_ERROR, "An interstitial is currently shown on the screen.")
                    SASLog.logError("SASInterstitialManager did fail to load ad: $exception")
                    interstitialManagerListener?.onInterstitialAdFailedToLoad(exception)
                }
            }
            SASAdStatus.NOT_AVAILABLE -> {
                // Destroys any leftover adapter before starting, so the manager keeps at most one
                // adapter.
                reset()
                SASLog.logInfo("SASInterstitialManager is loading ad for placement: $adPlacement")
                // Created LAZY and started only after the assignment, so currentLoadingJob is set
                // before the body can run and clear it. Any loadAd call after this assignment sees
                // LOADING.
                currentLoadingJob = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                    try {
                        loadAdCoroutine()
                        currentLoadingJob = null
                        listenerHandler.post {
                            SASLog.logInfo("SASInterstitialManager did load ad successfully")
                            interstitialManagerListener?.onInterstitialAdLoaded(adInfo)
                        }
                    } catch (exception: SASException) {
                        currentLoadingJob = null
                        listenerHandler.post {
                            SASLog.logError("SASInterstitialManager did fail to load ad: $exception")
                            interstitialManagerListener?.onInterstitialAdFailedToLoad(exception)
                        }
                    }
                    // Clearing the job before posting the result lets adStatus report the adapter's
                    // own status from then on.
                }
                currentLoadingJob?.start()
            }
        }
    }

    /**
     * Once an ad is ready, call this method to show the ad.
     */
    fun show() {
        // Only READY reaches the adapter. Every other status, including LOADING and SHOWING, is
        // reported as FAILED_TO_SHOW.
        when (adStatus) {
            SASAdStatus.READY -> {
                try {
                    currentSelectedAdapter?.show()
                } catch (exception: Exception) {
                    // Exceptions thrown by the adapter go through the same path the adapter uses
                    // to report show failures, so a plain Exception reaches the listener wrapped
                    // as UNKNOWN_ISSUE.
                    onInterstitialAdFailedToShow(exception)
                }
            }
            else -> {
                onInterstitialAdFailedToShow(SASException(SASException.Type.FAILED_TO_SHOW, "There is no interstitial ad available."))
            }
        }
    }

    fun onDestroy() {
    }

    /**
     * Load ad. This method should be called in a background thread
     */
    private suspend fun loadAdCoroutine() {
        // A fresh remote logger is created per load and shared by the lifecycle controller and the
        // loading manager built below.
        val remoteLoggerManager = SASRemoteLoggerManagerImpl(
                sourceAdType = SASAdFormatType.INTERSTITIAL,
                contextInfo = lazyContextInfo.value,
                configuration = SASConfiguration
        )
        val adLifecycleController = adLifecycleControllerFactory(remoteLoggerManager)
        // Audio events are forwarded straight to the listener on whatever thread the controller
        // calls from, not posted through listenerHandler.
        adLifecycleController.audioPlaybackListenerList.add(object : SASAdLifecycleController.AudioPlaybackListener {
            override fun onAudioPlaybackStart() {
                interstitialManagerListener?.onInterstitialAdAudioStart()
            }

            override fun onAudioPlaybackStop() {
                interstitialManagerListener?.onInterstitialAdAudioStop()
            }
        })

        // With a bidding response, the ad is rendered from that response. Otherwise an ad call is
        // made for the placement, restricted to the interstitial format. Each branch builds its
        // own loading manager with the same arguments.
        val selectedAdapter = if (biddingAdResponse != null) {
            adLoadingManagerFactory(lazyContextInfo.value, adLifecycleController, remoteLoggerManager).renderBiddingAd(biddingAdResponse, SASInterstitialAdapter::class.java)
        } else {
            adLoadingManagerFactory(lazyContextInfo.value, adLifecycleController, remoteLoggerManager).loadAd(adPlacement, SASInterstitialAdapter::class.java, listOf(SASAdFormatType.INTERSTITIAL))
        }

        // The listener is attached before the adapter is published, so adapter events route
        // through this manager's overrides. Publishing happens before the coroutine clears the
        // job, so adStatus switches straight to the adapter's status.
        selectedAdapter.interstitialAdapterListener = this
        currentSelectedAdapter = selectedAdapter
        currentAdLifecycleController = adLifecycleController
    }

    /**
     * Reset members.
     */
    private fun reset() {
        // Destroys the adapter before dropping it. After reset, adStatus reads NOT_AVAILABLE
        // unless a load is running.
        currentSelectedAdapter?.onDestroy()
        currentSelectedAdapter = null
        currentAdLifecycleController = null
    }

    override fun onInterstitialAdClosed() {
        listenerHandler.post {
            SASLog.logInfo("SASInterstitialManager did close")
            interstitialManagerListener?.onInterstitialAdClosed()
        }
        // reset runs immediately on the calling thread while the listener call is only queued. The
        // adapter may therefore already be destroyed, and a new loadAd already allowed, by the
        // time the listener hears of the close.
        reset()
    }

    override fun onInterstitialAdClicked() {
        listenerHandler.post {
            SASLog.logInfo("SASInterstitialManager has been clicked")
            interstitialManagerListener?.onInterstitialAdClicked()
        }
    }

    override fun onInterstitialAdFailedToShow(e: Exception) {
        listenerHandler.post {
            SASLog.logError("SASInterstitialManager did fail to show ad: $e")
            // Failures that are already SASException pass through unchanged; anything else keeps
            // only its message, under UNKNOWN_ISSUE.
            val finalException = if (e is SASException) {
                e
            } else {
                SASException(SASException.Type.UNKNOWN_ISSUE, e.message)
            }
            interstitialManagerListener?.onInterstitialAdFailedToShow(finalException)
        }
    }

    override fun onInterstitialAdShown() {
        listenerHandler.post {
            SASLog.logInfo("SASInterstitialManager did show successfully")
            interstitialManagerListener?.onInterstitialAdShown()
        }
    }

    // Implemented by the app. Every method except the two audio ones is invoked on
    // listenerHandler's looper. The audio ones have empty defaults, so implementers may ignore
    // them.
    interface InterstitialManagerListener {
        /**
         * Called when the ad has been successfully load.
         * @param adInfo the information about the ad once loaded
         */
        fun onInterstitialAdLoaded(adInfo: SASAdInfo)

        /**
         * Called when the ad fail to load.
         * @param exception an exception explaining why the ad could not be load
         */
        fun onInterstitialAdFailedToLoad(exception: SASException)

        /**
         * Called when the ad has been successfully displayed.
         */
        fun onInterstitialAdShown()

        /**
         * Called when the ad fail to show.
         * @param exception an exception explaining why the ad could not be show
         */
        fun onInterstitialAdFailedToShow(exception: SASException)

        /**
         * Called when the ad has been clicked.
         */
        fun onInterstitialAdClicked()

        /**
         * Called when the ad has been closed by the user.
         */
        fun onInterstitialAdClosed()

        /**
         * Called when the ad has started broadcasting audio.
         */
        fun onInterstitialAdAudioStart() {
        }

        /**
         * Called when the ad has stopped broadcasting audio.
         */
        fun onInterstitialAdAudioStop() {
        }
    }
}
