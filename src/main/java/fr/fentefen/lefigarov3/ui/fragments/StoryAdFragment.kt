/*
 * Shows a single native ad inside a story. Loading starts once the fragment is attached to its
 * activity. The loaded ad is handed to fillAd, which keeps it in nativeAd and passes it to
 * GAMAdsManager for display in the native_ad view. The held ad is destroyed when a newer one
 * replaces it or when the view is torn down.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import fr.fentefen.gazette.R
import fr.fentefen.lefigarov3.data.GAMAdsManager
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity
import fr.fentefen.lefigarov3.utils.AdsUtils

class StoryAdFragment : BaseFragment() {

    /**
     * The ad now on screen. It is kept so it can be destroyed when replaced or when the view is
     * destroyed.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdView: NativeAdView? = null

    override fun populateArguments(savedInstanceState: Bundle?) {}

    override fun saveState(outState: Bundle?) {}

    override fun restoreState(savedInstanceState: Bundle?) {}

    /**
     * The ad is requested here rather than in onCreateView because loadAd needs the activity and
     * requireContext(); the result is shown only if the view still exists when the callback runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadAd()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_story_ad, container, false)

        nativeAdView = rootView.findViewById(R.id.native_ad)

        // Pads the ad container by the system bar insets, top and bottom, so ad content stays
        // clear of the status and navigation bars while the side edges stay flush.
        ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.native_ad)) { _, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.findViewById<View>(R.id.native_ad).setPadding(0, navigationBars.top, 0, navigationBars.bottom)
            insets
        }

        return rootView
    }

    private fun fillAd(ad: NativeAd?) {
        // A late ad is destroyed here instead of shown when the view or activity is already gone,
        // so it is never left undisplayed but alive.
        if (ad == null || view == null || activity == null) {
            ad?.destroy()
            return
        }

        // The previous ad is destroyed before the new one takes its place, so at most one ad is
        // held at a time.
        nativeAd?.destroy()
        nativeAd = ad
        GAMAdsManager.fillNativeAd(ad, requireView().findViewById(R.id.native_ad), ImageView.ScaleType.FIT_CENTER, R.string.gazette_native_ad_partner)
    }

    private fun loadAd() {
        val t = System.currentTimeMillis()
        val adUnitId = AdsUtils.getNativeStoryAdsId()
        val adRequestBuilder = AdManagerAdRequest.Builder()
        AdsUtils.addCustomKeywords(adRequestBuilder, null)

        // The request carries a content URL only when the host is a GazetteActivity; other hosts
        // send the request without one.
        if (activity is GazetteActivity) {
            adRequestBuilder.setContentUrl((activity as GazetteActivity).gazetteUrl)
        }

        val adRequest = adRequestBuilder.build()

        val adLoader = AdLoader.Builder(requireContext(), adUnitId)
                .forNativeAd(NativeAd.OnNativeAdLoadedListener { ad ->
                    AdsUtils.addAdsDebugInfo("native - onAdLoad", null, null, ad, adRequest, null, adUnitId, t, null)
                    val currentActivity = activity
                    // The callback is asynchronous and may fire after the activity is destroyed,
                    // so the ad is freed in that case rather than passed to fillAd.
                    if (currentActivity == null || currentActivity.isDestroyed) {
                        ad.destroy()
                    } else {
                        fillAd(ad)
                    }
                })
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        AdsUtils.addAdsDebugInfo("native - onAdFailedToLoad", null, null, null, adRequest, adError.toString(), adUnitId, t, null)
                    }
                })
                .build()
        adLoader.loadAd(adRequest)
    }

    /**
     * Frees the held ad before the view goes away, since its views belong to the layout being
     * destroyed.
     */
    override fun onDestroyView() {
        nativeAd?.destroy()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): StoryAdFragment {
            return StoryAdFragment()
        }
    }
}
