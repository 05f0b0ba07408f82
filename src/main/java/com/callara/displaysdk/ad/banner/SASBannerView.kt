/*
 * Shows banner ads inside a FrameLayout by loading an ad adapter and placing its view in an inner
 * RelativeLayout. Each load first clears the previous ad. It then builds a remote logger, a
 * lifecycle controller and a loading manager through the injected factories on an IO coroutine.
 * Back on the main thread it attaches the adapter's view and stores the adapter and controller.
 * The lifecycle controller drives this view through a private SASAdViewController that expands the
 * inner container into a larger FrameLayout, collapses it back, reports clicks or unloads the ad.
 * Listener events are posted to a Handler on the looper of the thread that last started a load, or
 * the main looper if that thread has none.
 */
package com.callara.displaysdk.ad.banner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.callara.displaysdk.adadapter.SASAdAdapterSelectorImpl
import com.callara.displaysdk.adadapter.SASBannerAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.adlifecycle.SASAdViewController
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
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASParallaxMargins
import com.callara.displaysdk.network.SASAdCallManagerImpl
import com.callara.displaysdk.remoteconfig.SASRemoteConfigManagerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManagerImpl
import com.callara.displaysdk.uicomponent.customerfeedback.SASCustomerFeedbackButtonView
import com.callara.displaysdk.util.SASClickThroughManagerImpl
import com.callara.displaysdk.util.SASConfiguration
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog
import com.callara.displaysdk.util.extension.getRectRelativeToVisibleRect
import com.callara.displaysdk.util.extension.setLayerSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view that will be used to display ads.
 *
 * @see SASAdPlacement
 */
class SASBannerView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    adLifecycleControllerFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController =
        { remoteLoggerManager: SASRemoteLoggerManager ->
            SASAdLifecycleControllerImpl(
                context.applicationContext,
                0L,
                remoteLoggerManager
            )
        },
    adLoadingManagerFactory:
        (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager =
        { contextInfo, adLifecycleController, remoteLoggerManager ->
            val remoteLogger = SCSCustomerFeedbackRemoteLoggerImpl()
            val adCallManager = SASAdCallManagerImpl(contextInfo)
            val adProvider = SASAdProviderImpl(adCallManager, SASConfiguration.adCallTimeout)
            val adAdapterSelector = SASAdAdapterSelectorImpl(context)
            val remoteConfigManager = SASRemoteConfigManagerImpl(context)
            val openMeasurementManager = SCSOpenMeasurementManager.getInstance()
            val customerFeedbackController = SCSCustomerFeedbackControllerImpl(
                context,
                contextInfo.libraryInfo.version,
                remoteLogger,
                SASCustomerFeedbackButtonView(context),
                { url: String ->
                    SASClickThroughManagerImpl(context).open(url)
                }
            )
            SASAdLoadingManagerImpl(
                adProvider,
                adAdapterSelector,
                adLifecycleController,
                remoteConfigManager,
                remoteLoggerManager,
                openMeasurementManager,
                remoteLogger,
                customerFeedbackController,
                contextInfo,
                SASConfiguration
            )
        }
) : FrameLayout(context, attrSet) {

    /**
     * The object in charge of interacting with the banner view.
     * Declare an instance of this interface and set it using [bannerListener] property
     * to receive events related to an ad life cycle.
     */
    interface BannerListener {

        /**
         * User has interacted with the ad.
         */
        fun onBannerAdClicked()

        /**
         * Ad has been successfully requested and is ready to be displayed.
         *
         * @param adInfo The [SASAdInfo] object providing information about the loaded ad
         */
        fun onBannerAdLoaded(adInfo: SASAdInfo)

        /**
         * Ad request failed, with reason indicated by [SASException.Type] in SASException.
         */
        fun onBannerAdFailedToLoad(exception: SASException)

        /**
         * Ad in the WebView occupies the whole screen and the app is suspended.
         */
        fun onBannerAdExpanded()

        /**
         * Ad in the WebView is closed and the app returns to its normal state.
         */
        fun onBannerAdCollapsed()

        /**
         * Fired when Ad’s closing button has been triggered. Ad has been closed.
         */
        fun onBannerAdRequestClose()

        /**
         * Fired when the video or audio of an ad starts playing.
         */
        fun onBannerAdAudioStart() {
            // Left empty intentionally, to avoid forcing the users to implement this method
        }

        /**
         * Fired when the video or audio of an ad stops playing.
         */
        fun onBannerAdAudioStop() {
            // Left empty intentionally, to avoid forcing the users to implement this method
        }
    }

    /**
     * Controls how much of the banner will be visible after enabling parallax ads.
     * Default = zero margins
     */
    var parallaxMargins: SASParallaxMargins = SASParallaxMargins()
        set(value) {
            // The field is stored before the call because generateRuntimeInfo reads this property.
            // The displayed adapter, if any, gets the new map at once, and adapters loaded later
            // receive it in loadAdCoroutine.
            field = value
            // update the runtime info
            currentSelectedAdapter?.onRuntimeInfoChange(generateRuntimeInfo())
        }

    /**
     * Optional [FrameLayout] used to expand the ad.
     *
     * When null (default), the [SASBannerView] will inherit the bounds of the
     * highest [FrameLayout].
     */
    var expandParentContainer: FrameLayout? = null

    /**
     * Registered object to receive events related to an ad life cycle.
     * It must implement the [BannerListener] interface.
     */
    var bannerListener: BannerListener? = null

    // These are the callbacks each new lifecycle controller gets in loadAdCoroutine. They work by
    // moving rootContainer between this view and an expand parent, then telling both the
    // controller and the listener what happened.
    private val adViewController: SASAdViewController = object : SASAdViewController {

        // Collapses an expanded ad back into its slot. When rootContainer already sits directly in
        // this view, there is nothing to collapse, so it only asks the listener to close the ad.
        override fun closeAdView(animate: Boolean) {
            // The parent of rootContainer encodes the state: it is this view when collapsed and
            // the expand parent when expanded, which is the same test isExpanded uses.
            val expandParent = rootContainer.parent
            if (expandParent != this@SASBannerView && expandParent is ViewGroup) {
                // Moving and resizing views must happen on the main thread, so the whole collapse
                // runs on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    val width = expandParent.width
                    val height = expandParent.height

                    // rootContainer's x and y are relative to its current parent, so the slot
                    // position is converted by subtracting the expand parent's global visible
                    // origin.
                    val expandParentRect = Rect().apply { expandParent.getGlobalVisibleRect(this) }

                    // The returned array is read as left, top, width and height of this view. For
                    // example, a top of 300 with the parent's visible rect starting at 24 gives y
                    // = 276.
                    val arr = this@SASBannerView.getRectRelativeToVisibleRect(0)
                    val left = arr[0]
                    val x = left - expandParentRect.left
                    val top = arr[1]
                    val y = top - expandParentRect.top
                    val newSizeWidth = arr[2]
                    val newSizeHeight = arr[3]

                    // Animates from filling the expand parent at (0, 0) to the banner's slot. When
                    // animate is false the duration is 0, so the set jumps straight to the end
                    // values.
                    val animatorSet = createAnimatorSet(
                        rootContainer,
                        0f,
                        0f,
                        width,
                        height,
                        x.toFloat(),
                        y.toFloat(),
                        newSizeWidth,
                        newSizeHeight,
                        if (animate) animationDuration else 0L
                    )
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {
                            // Ignored
                        }

                        // The container is only reparented once it has shrunk onto the slot. After
                        // the move, isExpanded is false again, and the controller and then the
                        // listener are told of the collapse.
                        override fun onAnimationEnd(animation: Animator) {
                            (expandParent as ViewGroup).removeView(rootContainer)
                            this@SASBannerView.addView(rootContainer)
                            // The animation leaves a fixed pixel size and offset behind. Resetting
                            // to MATCH_PARENT at (0, 0) lets normal layout inside this view take
                            // over again.
                            rootContainer.setLayerSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                            rootContainer.x = 0f
                            rootContainer.y = 0f

                            currentAdLifecycleController?.onAdViewCollapsed()
                            // Listener calls always go through listenerHandler, so the app
                            // receives them on the looper captured when the ad was loaded.
                            listenerHandler.post { bannerListener?.onBannerAdCollapsed() }
                            isAnimationRunning = false
                        }

                        override fun onAnimationStart(animation: Animator) {
                            // Ignored
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            // Ignored
                        }
                    })

                    // Clear any padding before starting the animation
                    rootContainer.setPadding(0, 0, 0, 0)

                    // The flag is set here and cleared in the end callback, so it is true only
                    // while an expand or collapse animation is in flight.
                    isAnimationRunning = true
                    animatorSet.start()
                }
            } else {
                // The ad is still inline, so the close request is handed to the app instead of
                // animating anything.
                listenerHandler.post { bannerListener?.onBannerAdRequestClose() }
            }
        }

        // Moves rootContainer from this view into the expand parent and animates it from the
        // banner's slot to fill that parent. It does nothing when the ad is already expanded.
        override fun expandAdView(animate: Boolean) {
            if (!isExpanded()) {
                // The target comes from getExpandParentView. If none is found, only the controller
                // is told of the failure and no listener event is sent.
                val appUIRoot = getExpandParentView()
                if (appUIRoot != null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The slot geometry is read while rootContainer is still a child of this
                        // view, before the reparenting below.
                        val arr = this@SASBannerView.getRectRelativeToVisibleRect(0)
                        val previousSizeX = arr[0]
                        val previousSizeY = arr[1]
                        val previousSizeWidth = arr[2]
                        val previousSizeHeight = arr[3]

                        // The end size is the expand parent's current width and height, not
                        // MATCH_PARENT, so the size can be animated in pixels.
                        val newSizeWidth = appUIRoot.width
                        val newSizeHeight = appUIRoot.height

                        // Remove view and place it in UI Root
                        this@SASBannerView.removeView(rootContainer)
                        // The container is moved first so the animated x and y are relative to
                        // appUIRoot. The start offset is the slot minus the parent's visible
                        // origin: a slot top of 500 under a parent whose visible rect starts at 60
                        // gives y = 440.
                        appUIRoot.addView(rootContainer)

                        val rootContentRect = Rect().apply { appUIRoot.getGlobalVisibleRect(this) }

                        val animatorSet = createAnimatorSet(
                            rootContainer,
                            previousSizeX.toFloat() - rootContentRect.left,
                            previousSizeY.toFloat() - rootContentRect.top,
                            previousSizeWidth,
                            previousSizeHeight,
                            0f,
                            0f,
                            newSizeWidth,
                            newSizeHeight,
                            if (animate) animationDuration else 0L
                        )
                        animatorSet.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animation: Animator) {
                                // Ignored
                            }

                            // Switching to MATCH_PARENT at (0, 0) after the animation makes the
                            // expanded ad follow later size changes of the expand parent.
                            override fun onAnimationEnd(animation: Animator) {
                                rootContainer.setLayerSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                                rootContainer.x = 0f
                                rootContainer.y = 0f

                                // The controller is told first, directly, and the listener second,
                                // through the handler.
                                currentAdLifecycleController?.onAdViewExpanded()
                                listenerHandler.post { bannerListener?.onBannerAdExpanded() }
                                isAnimationRunning = false
                            }

                            override fun onAnimationStart(animation: Animator) {
                                // Ignored
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                                // Ignored
                            }
                        })

                        isAnimationRunning = true
                        animatorSet.start()
                    }
                } else {
                    // This failure is reported to the controller and the log only; bannerListener
                    // receives no callback here.
                    val exception = SASException(
                        SASException.Type.FAILED_TO_SHOW,
                        "Can not determine UI root to expand SASBannerView"
                    )
                    currentAdLifecycleController?.onAdViewFailedToExpand(exception)
                    SASLog.logError("SASBannerView did fail to expand: $exception")
                }
            }
        }

        override fun onAdClicked() {
            // The log line and the listener call both run inside the posted block, so they happen
            // together on the listener's looper.
            listenerHandler.post {
                SASLog.logInfo("SASBannerView has been clicked")
                bannerListener?.onBannerAdClicked()
            }
        }

        // Removes the current ad at the controller's request. It collapses first when expanded,
        // then reset destroys the adapter, stops tracking and empties rootContainer. Finally it
        // optionally shows a placeholder and asks the listener to close.
        override fun unloadAd(placeholderView: View?) {
            currentSelectedAdapter?.bannerView
            if (isExpanded()) {
                closeAdView()
            }

            reset()

            if (placeholderView != null) {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                // The placeholder is added after reset, because reset removes every child of
                // rootContainer.
                rootContainer.addView(placeholderView, layoutParams)
            }

            listenerHandler.post { bannerListener?.onBannerAdRequestClose() }
        }
    }

    // The factories are kept so that each load builds a fresh lifecycle controller and loading
    // manager; nothing is shared between loads.
    private val adLifecycleControllerFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController =
        adLifecycleControllerFactory
    private val adLoadingManagerFactory:
            (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager =
        adLoadingManagerFactory
    // A non-null job that is not completed means a load is in progress, and loadAdInternal rejects
    // new loads while that holds.
    private var currentLoadingJob: Job? = null
    // The adapter and controller of the displayed ad. Both are set together on the main thread at
    // the end of a load and both are cleared by reset.
    private var currentSelectedAdapter: SASBannerAdapter? = null
    private var currentAdLifecycleController: SASAdLifecycleController? = null
    // Duration in milliseconds of expand and collapse when animate is true.
    private val animationDuration: Long = 300L
    // Built on the first load and reused by every later load of this view, so values such as the
    // network type are those read at that first load.
    private val lazyContextInfo = lazy {
        val businessSdkInfo = SASLibraryInfo
        val displaySdkInfo = SCSLibraryInfo.getSharedInstance()
        val deviceInfo = SCSDeviceInfo
        val sasIdentity = SCSIdentity(context, null)
        val appUtil = SCSAppUtil.getSharedInstance(context)
        val networkType = SCSNetworkInfo.getNetworkType()

        SASContextInfo(
            businessSdkInfo,
            displaySdkInfo,
            deviceInfo,
            sasIdentity,
            appUtil,
            networkType
        )
    }

    /**
     * The placement of the currently loaded ad, if any.
     */
    var adPlacement: SASAdPlacement? = null
        // Set only after a loading manager returns an adapter and cleared by reset, so it stays
        // null after a failed load.
        private set
    // Replaced at each load by a handler for the calling thread's looper. It falls back to the
    // main looper when that thread has none.
    private var listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    private var isAnimationRunning: Boolean = false

    /*
     * We need to declare an abstraction layer between
     * the SASBannerView and its child views, in order
     * to manage its animations/transformations,
     * while keeping track of its original sizing values
     */
    private val rootContainer = RelativeLayout(getContext()).also {
        // Ad views always go inside this container, never directly into the banner view. It fills
        // the width and wraps its content in height while collapsed.
        addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // Ensures setupViewabilityManager runs once per controller, in either loadAdCoroutine or
    // onAttachedToWindow, whichever first sees the view attached. reset clears it so the next
    // controller is set up too.
    private var viewabilityManagerSetupDone = false

    /**
     * Creates a banner view and associates it with the activity in which it will be used.
     *
     * @param context The activity in which this view will be used.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Load an ad using the provided [adPlacement].
     *
     * @param adPlacement The [SASAdPlacement] object specifying the ad to load.
     */
    fun loadAd(adPlacement: SASAdPlacement) {
        SASLog.logInfo("SASBannerView is loading ad for placement: $adPlacement")

        // The factory runs inside the IO coroutine. adPlacement is recorded only after loadAd
        // returns an adapter, so if the load throws a SASException it stays null from reset.
        loadAdInternal(
            bannerAdapterFactory = { contextInfo, adLifecycleController, remoteLoggerManager ->
                val adLoadingManager = adLoadingManagerFactory(contextInfo, adLifecycleController, remoteLoggerManager)
                adLoadingManager.loadAd(
                    adPlacement,
                    SASBannerAdapter::class.java,
                    listOf(SASAdFormatType.BANNER, SASAdFormatType.NATIVE_AD)
                ).also {
                    this@SASBannerView.adPlacement = adPlacement
                }
            })
    }

    /**
     * Render a bidding ad response using a [SASBannerAdapter].
     */
    fun loadAd(biddingAdResponse: SASBiddingAdResponse) {
        SASLog.logInfo("SASBannerView is loading ad for bidding ad response: $biddingAdResponse")

        // Follows the same flow as the placement overload, but the loading manager renders an
        // already obtained bidding response, and the placement is taken from that response.
        loadAdInternal(
            bannerAdapterFactory = { contextInfo, adLifecycleController, remoteLoggerManager ->
                val adLoadingManager = adLoadingManagerFactory(contextInfo, adLifecycleController, remoteLoggerManager)
                adLoadingManager.renderBiddingAd(biddingAdResponse, SASBannerAdapter::class.java).also {
                    this@SASBannerView.adPlacement = biddingAdResponse.adPlacement
                }
            })
    }

    // Builds four animators that start together and share one duration: x and y through property
    // animators, and width and height through ValueAnimators that resize the view's layer on each
    // frame.
    private fun createAnimatorSet(
        viewToAnimate: ViewGroup,
        xBefore: Float,
        yBefore: Float,
        widthBefore: Int,
        heightBefore: Int,
        xAfter: Float,
        yAfter: Float,
        widthAfter: Int,
        heightAfter: Int,
        animationDuration: Long
    ): AnimatorSet {
        // The "x" and "y" properties are positions relative to the current parent, which is why
        // callers pass coordinates already converted into that parent's space.
        val animatorX = ObjectAnimator.ofFloat(viewToAnimate, "x", xBefore, xAfter)
        val animatorY = ObjectAnimator.ofFloat(viewToAnimate, "y", yBefore, yAfter)

        val animatorHeight = ValueAnimator.ofInt(heightBefore, heightAfter).apply {
            addUpdateListener {
                // Each update listener passes only one dimension, height here and width below, so
                // the two sizes are animated independently.
                viewToAnimate.setLayerSize(height = animatedValue as Int)
            }
        }
        val animatorWidth = ValueAnimator.ofInt(widthBefore, widthAfter).apply {
            addUpdateListener {
                viewToAnimate.setLayerSize(width = animatedValue as Int)
            }
        }

        val animatorSet = AnimatorSet()
        animatorSet.duration = animationDuration
        // with() makes all four animators start at the same time, and the set's duration is
        // applied to each of them.
        animatorSet.play(animatorX).with(animatorY).with(animatorHeight).with(animatorWidth)

        return animatorSet
    }

    // The runtime info holds only the parallax margins under the key "parallaxMargins". It is sent
    // to each adapter at load time and again whenever the margins change.
    private fun generateRuntimeInfo() = mapOf(
        "parallaxMargins" to parallaxMargins
    )

    // Picks the expand target in order: the explicit expandParentContainer; otherwise the root
    // view if it is a FrameLayout; otherwise that root's android.R.id.content FrameLayout. If the
    // root view is this view itself, the result is null.
    private fun getExpandParentView(): FrameLayout? {
        return expandParentContainer
            ?: (if (rootView != this) rootView else null).let { parentRootView ->
                parentRootView as? FrameLayout
                    ?: parentRootView?.findViewById<FrameLayout>(android.R.id.content)
            }
    }

    // Any parent other than this view counts as expanded.
    private fun isExpanded() = rootContainer.parent != this

    // Builds the logger, controller and adapter on the caller's dispatcher, then switches to main
    // to attach and publish them. A SASException thrown by the factory propagates to
    // loadAdInternal before anything is attached.
    private suspend fun loadAdCoroutine(
        bannerAdapterFactory: suspend (
            SASContextInfo,
            SASAdLifecycleController,
            SASRemoteLoggerManager
        ) -> SASBannerAdapter
    ): SASAdInfo {
        val remoteLoggerManager =
            SASRemoteLoggerManagerImpl(SASAdFormatType.BANNER, lazyContextInfo.value, SASConfiguration)
        val adLifecycleController = adLifecycleControllerFactory(remoteLoggerManager)
        // The view controller is registered before the adapter factory runs, so every controller
        // passed to a loading manager is already wired to this view.
        adLifecycleController.setAdViewController(adViewController)

        val adapter = bannerAdapterFactory(lazyContextInfo.value, adLifecycleController, remoteLoggerManager)

        withContext(Dispatchers.Main) {
            // Update the current runtime info to this adapter
            adapter.onRuntimeInfoChange(generateRuntimeInfo())

            rootContainer.addView(
                adapter.bannerView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            // Viewability tracking starts here only if the view is attached. Otherwise
            // onAttachedToWindow sets it up and starts it later.
            if (isAttachedToWindow) {
                if (!viewabilityManagerSetupDone) {
                    adLifecycleController.setupViewabilityManager(rootContainer)
                    viewabilityManagerSetupDone = true
                }

                adLifecycleController.startViewabilityTracking()
            }

            // Forward audio playback events to the banner listener
            adLifecycleController.audioPlaybackListenerList.add(object : SASAdLifecycleController.AudioPlaybackListener {
                override fun onAudioPlaybackStart() {
                    listenerHandler.post { bannerListener?.onBannerAdAudioStart() }
                }

                override fun onAudioPlaybackStop() {
                    listenerHandler.post { bannerListener?.onBannerAdAudioStop() }
                }
            })

            // The adapter and controller are stored only after the adapter's view is attached, so
            // reset and the parallaxMargins setter act on a fully set up ad.
            this@SASBannerView.currentAdLifecycleController = adLifecycleController
            this@SASBannerView.currentSelectedAdapter = adapter

            // notify the current orientation value to the new SASAdLifecycleController instance
            adLifecycleController.onAppOrientationChange(context.resources.configuration.orientation)
        }

        return adapter.adInfo
    }

    // Shared entry point for both loadAd overloads. Rejected loads change nothing and are reported
    // as failures through the listener.
    private fun loadAdInternal(
        bannerAdapterFactory: suspend (
            SASContextInfo,
            SASAdLifecycleController,
            SASRemoteLoggerManager
        ) -> SASBannerAdapter,
    ) {
        // Captured again for each load, so this load's events are posted to the looper of the
        // thread that called loadAd.
        listenerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // A load still running is not cancelled. The new request fails with PENDING_AD_LOADING
        // instead.
        if (currentLoadingJob?.isCompleted == false) {
            listenerHandler.post {
                val exception = SASException(SASException.Type.PENDING_AD_LOADING)
                SASLog.logError("SASBannerView did fail to load ad: $exception")
                bannerListener?.onBannerAdFailedToLoad(exception)
            }
            return
        }

        // An expanded ad blocks new loads with AD_EXPANDED until it is collapsed.
        if (isExpanded()) {
            listenerHandler.post {
                val exception = SASException(SASException.Type.AD_EXPANDED)
                SASLog.logError("SASBannerView did fail to load ad: $exception")
                bannerListener?.onBannerAdFailedToLoad(exception)
            }
            return
        }

        // The previous ad is destroyed before the new load starts, so the slot stays empty while
        // the request is running.
        reset()

        currentLoadingJob = CoroutineScope(Dispatchers.IO).launch {
            // Only SASException is reported to the listener as a load failure.
            try {
                val adInfo = loadAdCoroutine(bannerAdapterFactory)
                listenerHandler.post {
                    SASLog.logInfo("SASBannerView did load ad successfully")
                    bannerListener?.onBannerAdLoaded(adInfo)
                }
            } catch (sasException: SASException) {
                listenerHandler.post {
                    SASLog.logError("SASBannerView did fail to load ad: $sasException")
                    bannerListener?.onBannerAdFailedToLoad(sasException)
                }
            }

            // The job reference is cleared when the coroutine finishes, after either the success
            // or the failure event has been posted.
            currentLoadingJob = null
        }
    }

    // Tears down the current ad in order: cancel the load, destroy the adapter, stop tracking,
    // then empty the container and clear the viewability flag and placement. Each step is skipped
    // when there is nothing to clean.
    private fun reset() {
        // interrupt any existing loading ad requests
        currentLoadingJob?.cancel()

        // clean the old adapter and clean its reference
        currentSelectedAdapter?.onDestroy()
        currentSelectedAdapter = null

        // stop tracking and clean the old life cycle controller instance
        currentAdLifecycleController?.stopViewabilityTracking(true)
        currentAdLifecycleController = null

        // if it was not clean yet, clean it
        rootContainer.removeAllViews()
        viewabilityManagerSetupDone = false
        adPlacement = null
    }

    // Covers ads loaded while detached. Viewability is set up once per controller, and tracking is
    // restarted on every attach.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!viewabilityManagerSetupDone) {
            currentAdLifecycleController?.let {
                it.setupViewabilityManager(rootContainer)
                viewabilityManagerSetupDone = true
            }
        }

        currentAdLifecycleController?.startViewabilityTracking()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null newConfig falls back to the current resource configuration, so the controller
        // always receives an orientation value.
        currentAdLifecycleController?.onAppOrientationChange((newConfig ?: context.resources.configuration).orientation)
    }

    /**
     * this methods is intended to reset the view's state to its initial state
     * and let it be available for other potential uses
     *
     * (For now, it will hide the eventual ad content and unregister from
     * the viewability tracking handler)
     */
    fun onDestroy() {
        // Public wrapper over reset: the view stays usable, and a later loadAd starts from an
        // empty state.
        reset()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The setup flag is kept, so a later reattach only restarts tracking on the same
        // controller.
        currentAdLifecycleController?.stopViewabilityTracking(true)
    }
}
