/*
 * Loads an interstitial ad and reports its load state. The constructor prepares a request factory,
 * an ad builder, a handler and a lazily created AdContext. loadAd builds a request, attaches an
 * AdLoadListener, builds an InterstitialAdapter and registers this controller as its listener.
 * status combines currentAd with the adapter's own status, and onError hands errors to the
 * handler's thread.
 */
package evdarix.milibrisreader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.callara.displaysdk.ad.interstitial.SASInterstitialActivity

class InterstitialAdController(context: Activity, val options: AdOptions) : AdController {
    val adRequestFactory: Function1<OmidEventSender, Any?>
    val adBuilder: AdBuilderFunction
    var adListener: TaskCallback? = null

    var handler: Handler
    val lazyState: LazyValue

    var adapter: InterstitialAdapter? = null
    var currentAd: Job? = null


    init {
        this.adRequestFactory = AdRequestFactory(context, 0)
        this.adBuilder = DispatchFunction(context, 2)

        val looper = Looper.myLooper()
        // Falls back to the main looper when the constructing thread has none, so posted errors
        // always have a thread to run on.
        handler = Handler(looper ?: Looper.getMainLooper())
        this.lazyState = LazyValue { AdContext(context.getApplicationContext(), options) }
    }


    /**
     * Returns LOADING while currentAd exists and has not completed. Otherwise it returns the
     * adapter's status, or NOT_AVAILABLE while no adapter is set.
     */
    val status: LoadState
        get() {
            val job = currentAd
            // if no current ad load ongoing
            if (job == null || job.isCompleted) {
                // get current adapter status
                val st = if (adapter != null) adapter!!.getAdStatus() else null
                return st ?: LoadState.NOT_AVAILABLE
            } else {
                // still loading
                return LoadState.LOADING
            }
        }

    suspend fun loadAd() {
        val s = lazyState.value
        AdSdkFlags.enabled
        val adFormat = AdRequest.INTERSTITIAL
        val request = OmidEventSender(adFormat, s)

        val requestConfig = adRequestFactory.invoke(request) as MarkerInterface4
        (requestConfig as AdListenerList).listeners.add(AdLoadListener())

        val adResult = adBuilder.invoke(lazyState.value, requestConfig, request) as AdBuilderResult
        val priorities = listOf(adFormat)
        val adapter = adResult.build(options, InterstitialAdapter::class.java, priorities, null) as InterstitialAdapter
        adapter.setInterstitialAdapterListener(this)
        // The adapter is published only after this controller is registered as its listener.
        this.adapter = adapter
    }

    fun onError(ex: Exception) {
        // Posting the error to the handler delivers it on the handler's looper thread instead of
        // the caller's thread.
        handler.post(AdErrorRunnable(2, ex, this))
    }


    companion object {
        @JvmField val ZERO = 0

        init {
            // Runs once when the companion is initialized and passes SASInterstitialActivity to
            // ClassRef.of.
            ClassRef.of(SASInterstitialActivity::class.java)
        }
    }



}
