/*
 * A FrameLayout that loads one native ad and tracks a view for impressions and clicks.
 * loadNativeAd builds a remote logger, gets a lifecycle controller from nativeAdFactory and a
 * loading manager from adTracker, then loads the adapter. It stores the adapter and controller on
 * the main thread. trackView moves the attach and click listeners onto a view and forwards clicks
 * to that controller. release cancels and destroys everything and detaches the listeners, so a
 * later load and track can start clean.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.callara.displaysdk.adadapter.SASDefaultNativeAdAdapter
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adloading.SASAdLoadingManager
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASNativeAdAssets
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManagerImpl
import com.callara.displaysdk.util.SASConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NativeAdView2(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * Generated once, when the companion is initialized, and shared by every instance.
         */
        @JvmField
        val VIEW_ID = View.generateViewId()
    }

    /**
     * Fills the whole frame (added in init) and is emptied by release.
     */
    @JvmField internal val adContainer = RelativeLayout(context)
    var nativeAdListener: NativeAdListener? = null
    var adPlacement: AdPlacement? = null
        internal set
    @JvmField internal var nativeAdAdapter: SASDefaultNativeAdAdapter? = null
    private var trackedView: View? = null
    @JvmField internal var trackedAd: SASAdLifecycleController? = null
    private var adViewHolder: Job? = null
    private val attachListener = AdAttachListener(this, 5)
    /**
     * Clicks are forwarded on the main dispatcher with a null argument, and do nothing while no
     * controller is loaded.
     */
    private val clickListener = OnClickListener { CoroutineScope(Dispatchers.Main).launch { trackedAd?.onAdClicked(null) } }
    private val visibilityListener = NativeAdViewController(this)
    private var trackingSetUp = false
    /**
     * Bound to the creating thread's looper, falling back to the main looper when that thread has
     * none.
     */
    internal var handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /**
     * Lazily created ad configuration
     */
    internal val adNativeState: SynchronizedLazy<SASContextInfo> = SynchronizedLazy(
        CreationDocumentCache(context, 4),
    )

    /**
     * Internal AdFactory of this NativeAdView
     */
    internal var nativeAdFactory: (SASRemoteLoggerManager) -> SASAdLifecycleController = NativeAdFactory(context, 2)

    /**
     * Creates the loader used to request the ad
     */
    private val adTracker: (SASContextInfo, SASAdLifecycleController, SASRemoteLoggerManager) -> SASAdLoadingManager = AdTracker(context, 1)

    init {
        addView(adContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Uses the new configuration's orientation, or the current resources' orientation when
        // newConfig is null.
        trackedAd?.onAppOrientationChange(newConfig?.orientation ?: context.resources.configuration.orientation)
    }

    /**
     * Calls [setupTrackedView] with the view passed as parameter
     *
     * @param view the View to track
     */
    fun trackView(view: View) {
        setupTrackedView(view)
    }

    /**
     * Registers the attach and click listeners on the view to track, unless tracking is already set up
     *
     * @param view the view to track
     */
    private fun setupTrackedView(view: View) {
        // Tracking the same view again is ignored. Switching views first detaches the listeners
        // from the old one, and its click listener is cleared only if it isn't this host.
        if(!trackingSetUp && view != trackedView){
            trackedView?.let {
                it.removeOnAttachStateChangeListener(attachListener)
                if(it != this){
                    it.setOnClickListener(null)
                }
            }
            view.addOnAttachStateChangeListener(attachListener)
            if(view != this){
                view.setOnClickListener(clickListener)
                // Reports an impression only for a separate view. Before loadNativeAd sets
                // trackedAd, this call does nothing.
                trackedAd?.onImpression()
            }
            // A view that is already attached won't fire onViewAttachedToWindow, so the listener
            // is called by hand.
            if(view.isAttachedToWindow  ){
                attachListener.onViewAttachedToWindow(view)
            }
            trackedView = view
        }else {
            // The same view passed again while trackingSetUp is false is skipped with no log.
            if(trackingSetUp){
                AdLogger.instance
                    .log(
                        3,
                        "[CALLARA] Warning: can not track the passed native ad view, as a tracked view was already set-up"
                    )
            }
        }
    }

    /**
     * Loads a native ad for the given placement and returns its [AdInfo] and [NativeAdData].
     */
    suspend fun loadNativeAd(placement: AdPlacement): Pair<SASAdInfo, SASNativeAdAssets> {
        // 1. Récupérer l'état natif préchargé depuis lazyHolder
        val documentCache = adNativeState.value
        // 2. Créer une AdFactory native
        val adm = SASRemoteLoggerManagerImpl(SASAdFormatType.NATIVE_AD, documentCache, SASConfiguration)
        // A fresh controller is created for each load and given the visibility listener before
        // loading starts.
        val factory = nativeAdFactory.invoke(adm)
        factory.setAdViewController(visibilityListener)
        // 3. Créer l'AdTracker pour gérer les chargements
        val tracker = adTracker(adNativeState.value, factory, adm)

        val list = listOf(
            SASAdFormatType.NATIVE_AD
        )
        // Binder requests are forwarded to nativeAdListener, and yield null when no listener is
        // set.
        val adCallback = SASAdAdapterCustomizationFactories({ nativeAdListener?.onNativeAdViewBinderRequested(it) })
        // 4. Charger la publicité
        val loadedNativeAdAdapter = tracker.loadAd(
            placement,
            SASDefaultNativeAdAdapter::class.java,
            list,
            adCallback
        ) as SASDefaultNativeAdAdapter

        // 5. Attacher l'adapter et le contrôleur sur le thread principal
        withContext(Dispatchers.Main) {
            // Written on Main, where the click and configuration handlers read trackedAd, and only
            // after the load has returned an adapter.
            nativeAdAdapter = loadedNativeAdAdapter
            trackedAd = factory
        }

        // The ad info and assets come from the loaded adapter, not from the controller.
        val adInfo = loadedNativeAdAdapter.adInfo
        val nativeAdAssets = loadedNativeAdAdapter.getNativeAdAssets()
        return Pair(adInfo, nativeAdAssets)
    }

    /**
     * Releases the loaded ad and stops tracking the current view
     */
    fun release() {
        // Cancels the job, destroys the adapter and stops viewability tracking before trackedAd is
        // cleared, so later clicks and orientation changes do nothing.
        adViewHolder?.cancel()
        nativeAdAdapter?.onDestroy()
        trackedAd?.stopViewabilityTracking(true)
        trackedAd = null
        adContainer.removeAllViews()
        trackingSetUp = false
        trackedView?.removeOnAttachStateChangeListener(attachListener)
        // Matches setupTrackedView: the host's own click listener is never cleared.
        if (trackedView != this) trackedView?.setOnClickListener(null)
        trackedView = null
        adPlacement = null
    }
}
