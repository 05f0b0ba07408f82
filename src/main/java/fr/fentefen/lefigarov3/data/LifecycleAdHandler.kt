/*
 * Keeps the ad objects of one screen so they can be paused, resumed and released together. The add
 * methods register non-null ads in three lists. pause and resume reach only banners and set
 * isResumed. destroy releases and empties all lists. destroyAllBanners destroys banners found by
 * tag under a view and drops them from the list.
 */
package fr.fentefen.lefigarov3.data

import android.view.ViewGroup

import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import fr.fentefen.lefigarov3.utils.UtilsBase

class LifecycleAdHandler {
    var isResumed: Boolean = false

    private val nativeAds = ArrayList<NativeAd>()
    private val nativeCustomAds = ArrayList<NativeCustomFormatAd>()
    private val bannerViews = ArrayList<BaseAdView>()

    fun addBanner(banner: BaseAdView?) {
        if (banner != null) bannerViews.add(banner)
    }

    fun addNativeAd(nativeAd: NativeAd?) {
        if (nativeAd != null) nativeAds.add(nativeAd)
    }

    fun addNativeCustomAd(nativeAd: NativeCustomFormatAd?) {
        if (nativeAd != null) nativeCustomAds.add(nativeAd)
    }

    fun destroy() {
        isResumed = false
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
        nativeCustomAds.forEach { it.destroy() }
        nativeCustomAds.clear()
        bannerViews.forEach { it.destroy() }
        bannerViews.clear()
    }

    fun destroyAllBanners(viewGroup: ViewGroup?) {
        val adsViews = UtilsBase.getViewsByTag(viewGroup, "ads")
        // Every view tagged "ads" must be a BaseAdView, or the cast throws.
        adsViews.forEach { (it as BaseAdView).apply {
            // Removed before being destroyed, so a later destroy() does not destroy it again.
            bannerViews.remove(this)
            destroy()
        } }
        adsViews.clear()
    }

    fun pause() {
        isResumed = false
        bannerViews.forEach { it.pause() }
    }

    fun resume() {
        isResumed = true
        bannerViews.forEach { it.resume() }
    }

}
