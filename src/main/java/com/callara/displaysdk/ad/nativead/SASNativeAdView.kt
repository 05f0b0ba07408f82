package com.callara.displaysdk.ad.nativead

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adadapter.SASNativeAdAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adlifecycle.SASAdViewController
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
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASNativeAdAssets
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("ViewConstructor")
class SASNativeAdView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,

    private val adLifecycleControllerFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController =
        { remoteLoggerManager ->
                SASAdLifecycleControllerImpl(context.applicationContext, 0L, remoteLoggerManager)
        },

    private val adLoadingManagerFactory: (SASContextInfo,
                                          SASAdLifecycleController,
                                          SASRemoteLoggerManager) -> SASAdLoadingManager =
        { contextInfo, adLifecycleController, remoteLoggerManager ->
            val customerFeedbackRemoteLoggerImpl = SCSCustomerFeedbackRemoteLoggerImpl()
            SASAdLoadingManagerImpl(
                adProvider = SASAdProviderImpl(
                    adCallManager = SASAdCallManagerImpl(contextInfo),
                    defaultTimeout = SASConfiguration.adCallTimeout
                ),
                adapterSelector = SASAdAdapterSelectorImpl(context),
                adLifecycleController = adLifecycleController,
                remoteConfigManager = SASRemoteConfigManagerImpl(context),
                remoteLoggerManager = remoteLoggerManager,
                openMeasurementManager = SCSOpenMeasurementManager.getInstance(),
                customerFeedbackRemoteLogger = customerFeedbackRemoteLoggerImpl,
                customerFeedbackController = SCSCustomerFeedbackControllerImpl(
                    context = context,
                    frameworkVersionString = contextInfo.libraryInfo.version,
                    customerFeedbackRemoteLogger = customerFeedbackRemoteLoggerImpl,
                    customerFeedbackButton = SASCustomerFeedbackButtonView(context).apply {
                        id = CUSTOMER_FEEDBACK_VIEW_ID
                    },
                    clickthroughHandler = { url ->
                        val clickThroughManager = SASClickThroughManagerImpl(context)
                        clickThroughManager.open(url)
                    }
                ),
                contextInfo = contextInfo,
                sdkConfiguration = SASConfiguration
            )
        }
) : FrameLayout(context, attrSet) {

    companion object {
        /**
         * Generated once per process and shared by every SASNativeAdView, so all feedback buttons
         * carry the same id.
         */
        val CUSTOMER_FEEDBACK_VIEW_ID = View.generateViewId()
    }

    private val onAttachStateChangeListener = object : OnAttachStateChangeListener {

        // Every scroll anywhere in the window's view tree asks the controller to track again, so
        // visibility is re-evaluated as the ad moves.
        private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            currentAdLifecycleController?.startViewabilityTracking()
        }

        override fun onViewAttachedToWindow(view: View) {
            currentAdLifecycleController?.startViewabilityTracking()
            // The listener goes on the root view's tree observer so that scrolls in any ancestor
            // are seen. It is removed on detach so it does not outlive the window.
            this@SASNativeAdView.rootView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }

        override fun onViewDetachedFromWindow(view: View) {
            currentAdLifecycleController?.stopViewabilityTracking(true)
            this@SASNativeAdView.rootView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }
    private var viewabilityManagerSetupDone = false
    private var currentLoadingJob: Job? = null
    private var currentTrackedView: View? = null
    private var currentSelectedAdapter: SASNativeAdAdapter? = null
    private var currentAdLifecycleController: SASAdLifecycleController? = null
    // Bound first to the constructing thread's looper; loadAd replaces it.
    private var listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val rootContainer = RelativeLayout(context)

    var nativeAdListener: NativeAdListener? = null

    /**
     * Ad placement of the currently loaded ad
     */
    var adPlacement: SASAdPlacement? = null
        private set

    /**
     * Interface definition for a callbacks to be invoked when a native ad interaction occurs and for ad loading
     * events
     */
    interface NativeAdListener {
        /**
         * Call when the ad has been successfully loaded
         *
         * @param adInfo A [SASAdInfo] containing the information about the ad.
         * @param nativeAdAssets A [SASNativeAdAssets] containing the information about the ad.
         */
        fun onNativeAdLoaded(adInfo: SASAdInfo, nativeAdAssets: SASNativeAdAssets)

        /**
         * Call when the ad did fail to load
         *
         * @param exception A [SASException] describing the cause of the failure.
         */
        fun onNativeAdFailedToLoad(exception: SASException)

        /**
         * Call when the user clicked on an ad view
         */
        fun onNativeAdClicked()

        /**
         * Requests for a [SASNativeAdViewBinder] for a [SASNativeAdView]
         *
         * @param nativeAdAssets A [SASNativeAdAssets] containing the information about the ad
         * @return The [SASNativeAdViewBinder] to use to render the ad view. If null is returned, default binder is used
         */
        fun onNativeAdViewBinderRequested(nativeAdAssets: SASNativeAdAssets): SASNativeAdViewBinder? = null

        /**
         * Request for the ad to be closed
         */
        fun onNativeAdRequestClose()
    }

    init {
        this.addView(rootContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun reset() {
        // The job is cancelled first, so an in-flight load stops before the state it would write
        // to is cleared.
        currentLoadingJob?.cancel()

        // For every adapter used, we should call onDestroy to free up any resource (i.e: remove the native view) or dismiss it (i.e: interstitial)
        currentSelectedAdapter?.onDestroy()
        currentSelectedAdapter = null

        currentAdLifecycleController?.stopViewabilityTracking(true)
        currentAdLifecycleController = null

        // Only the contents of rootContainer are removed, which are the ad view or placeholder.
        // Other children of this view stay in place.
        rootContainer.removeAllViews()
        viewabilityManagerSetupDone = false
        // Detaching the listener keeps the old tracked view from starting tracking on a controller
        // from a later load.
        releaseTrackedView()
        currentTrackedView = null
        adPlacement = null
    }

    /** Ends tracking on the current tracked view and takes back its listeners. */
    private fun releaseTrackedView() {
        currentTrackedView?.let {
            if (it.isAttachedToWindow) onAttachStateChangeListener.onViewDetachedFromWindow(it)
            it.removeOnAttachStateChangeListener(onAttachStateChangeListener)
            // Do not remove on click listener on the root view itself
            if (it != this) {
                it.setOnClickListener(null)
            }
        }
    }

    internal fun setupTrackedView(trackedView: View) {
        if (viewabilityManagerSetupDone) {
            SASLog.logWarning("[CALLARA] Warning: can not track the passed native ad view, as a tracked view was already set-up")
            return
        }

        // Already a tracked view, so remove it
        if (currentTrackedView != trackedView) {
            // The previous tracked view loses its attach listener and its click listener. The
            // click listener is kept only when the previous view is this view itself.
            releaseTrackedView()

            trackedView.addOnAttachStateChangeListener(onAttachStateChangeListener)
            // Do not set on click listener on the root view itself
            if (trackedView != this) {
                trackedView.setOnClickListener(onClickListener)
                // The impression is reported only when a separate view is tracked, so the default
                // path through loadAd never reports one here.
                currentAdLifecycleController?.onImpression()
            }

            // A view that is already attached gets no new attach callback, so the callback is
            // invoked by hand to start tracking right away.
            if (trackedView.isAttachedToWindow) {
                onAttachStateChangeListener.onViewAttachedToWindow(trackedView)
            }

            // Save the view we are tracking as the current one
            currentTrackedView = trackedView
        }
    }

    // Each click launches on Main in a fresh scope, unrelated to any loading job, so a click is
    // reported even while a new load is running.
    private val onClickListener = OnClickListener {
        // Call event on native ad lifecycle
        CoroutineScope(Dispatchers.Main).launch {
            currentAdLifecycleController?.onAdClicked(null)
        }
    }

    private val adViewController = object : SASAdViewController {
        override fun onAdClicked() {
            // Posted so the listener runs on the loadAd caller's looper rather than on the thread
            // the controller calls from.
            listenerHandler.post {
                SASLog.logInfo("SASNativeAdView has been clicked")
                nativeAdListener?.onNativeAdClicked()
            }
        }

        override fun unloadAd(placeholderView: View?) {
            // Does nothing if no adapter was ever selected, so no close request is posted before
            // any ad has loaded.
            if (currentSelectedAdapter != null) {
                reset()
                placeholderView?.let {
                    // measuredHeight still holds the last measured value after removeAllViews, so
                    // the placeholder keeps the height the ad had until the next layout.
                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rootContainer.measuredHeight)
                    rootContainer.addView(it, layoutParams)
                }
                listenerHandler.post {
                    nativeAdListener?.onNativeAdRequestClose()
                }
            }
        }

        override fun expandAdView(animate: Boolean) {
            //No-op
        }

        override fun closeAdView(animate: Boolean) {
            listenerHandler.post {
                nativeAdListener?.onNativeAdRequestClose()
            }
        }
    }

    private suspend fun loadAdCoroutine(adPlacement: SASAdPlacement): Pair<SASAdInfo, SASNativeAdAssets> {
        // Prepare remote logger necessary objects
        val remoteLoggerManager =
            SASRemoteLoggerManagerImpl(SASAdFormatType.NATIVE_AD, contextInfo, SASConfiguration)
        // Each load gets its own remote logger and lifecycle controller. Nothing from a previous
        // ad is reused.
        val newAdLifecycleController = adLifecycleControllerFactory(remoteLoggerManager)
        newAdLifecycleController.setAdViewController(adViewController)
        val adLoadingManager = adLoadingManagerFactory(contextInfo, newAdLifecycleController, remoteLoggerManager)

        // Load the ad
        val adFormatTypes = listOf(SASAdFormatType.NATIVE_AD)
        // If the listener returns null or is not set, the adapter falls back to its default
        // binder.
        val customizationFactories = SASAdAdapterCustomizationFactories({ assets ->
            nativeAdListener?.onNativeAdViewBinderRequested(assets)
        })
        val adapter = adLoadingManager.loadAd(
            adPlacement = adPlacement,
            expectedAdapterInterface = SASNativeAdAdapter::class.java,
            expectedFormatTypes = adFormatTypes,
            adAdapterCustomizationFactories = customizationFactories
        ) as SASNativeAdAdapter

        // The loading coroutine runs on the IO dispatcher, so adding the view and changing
        // tracking state are moved to the main thread.
        withContext(Dispatchers.Main) {
            // Display native ad
            rootContainer.addView(adapter.getNativeAdView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The controller must be set before setupTrackedView, because the attach callback it
            // may trigger starts viewability tracking on whatever controller is current at that
            // moment.
            currentAdLifecycleController = newAdLifecycleController
            currentSelectedAdapter = adapter
            // Tracking this view itself attaches no click listener and fires no impression; those
            // only happen for a mediation view passed to trackMediationView.
            setupTrackedView(this@SASNativeAdView)
            // onConfigurationChanged fires only on later changes, so the current orientation is
            // sent once the ad is shown.
            newAdLifecycleController.onAppOrientationChange(context.resources.configuration.orientation)
        }

        // Return call result
        return Pair(adapter.adInfo, adapter.getNativeAdAssets())
    }

    // Built on first use, which is inside the IO coroutine on the first load, so the identity and
    // network info are read off the main thread.
    private val contextInfo by lazy {
        SASContextInfo(
            libraryInfo = SASLibraryInfo,
            coreLibraryInfo = SCSLibraryInfo.getSharedInstance(),
            deviceInfo = SCSDeviceInfo,
            identity = SCSIdentity(context, null),
            appUtil = SCSAppUtil.getSharedInstance(context),
            networkType = SCSNetworkInfo.getNetworkType()
        )
    }

    /**
     * Loads a native ad with the specified ad placement
     *
     * @param adPlacement A [SASAdPlacement] that acts as identifier for ad loading
     */
    fun loadAd(adPlacement: SASAdPlacement) {
        // Listener callbacks run on the looper of the thread that calls loadAd. A thread without a
        // looper falls back to the main looper.
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

        // Check that we are not loading already
        val loadingJob = currentLoadingJob
        // A second load while one is in flight is rejected, and the running load and the shown ad
        // are left untouched.
        if (loadingJob != null && !loadingJob.isCompleted) {
            // A pending ad loading did not complete
            listenerHandler.post {
                val exception = SASException(SASException.Type.PENDING_AD_LOADING)
                SASLog.logError("SASNativeAdView did fail to load ad: $exception")
                nativeAdListener?.onNativeAdFailedToLoad(exception)
            }
            return
        }

        // Not loading, we can proceed with the full reset
        reset()

        // Not loading, we can start to load the ad
        SASLog.logInfo("SASNativeAdView is loading ad for placement: $adPlacement")
        currentLoadingJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = loadAdCoroutine(adPlacement)
                // Set only on success, so after a failed load this stays null because reset
                // cleared it.
                this@SASNativeAdView.adPlacement = adPlacement
                listenerHandler.post {
                    SASLog.logInfo("SASNativeAdView did load ad successfully")
                    nativeAdListener?.onNativeAdLoaded(result.first, result.second)
                }
            } catch (exception: SASException) {
                listenerHandler.post {
                    SASLog.logError("SASNativeAdView did fail to load ad: $exception")
                    nativeAdListener?.onNativeAdFailedToLoad(exception)
                }
            }

            // Dropping the reference lets the next loadAd skip the pending check. A job that ended
            // any other way also counts as completed there.
            currentLoadingJob = null
        }
    }

    // Send orientation information to the linked ad lifecycle controller
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls back to the current resources configuration.
        currentAdLifecycleController?.onAppOrientationChange((newConfig ?: context.resources.configuration).orientation)
    }

    /**
     * Should be called when you are done with the SASNativeAdView instance
     * Enabling to free all the ad resources.
     */
    fun onDestroy() {
        reset()
    }

    /**
     * Track a mediation view manually.<br>
     * You should only call this function if you use a mediation SDK.<br>
     * You should call this after the mediation SDK has finished rendering it's ad effectively to the view.
     * Note that all you mediation view views must be inside a SASNativeAdView.<br>
     *
     * @param mediationView The root mediation view
     */
    fun trackMediationView(mediationView: View) {
        // The mediation view receives the click listener and triggers an impression, unlike the
        // default tracked view.
        setupTrackedView(mediationView)
    }
}
