package com.callara.displaysdk.adadapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.callara.displaysdk.ad.nativead.SASNativeAdViewBinder
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.model.SASNativeAd
import com.callara.displaysdk.model.SASNativeAdAssets
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The SDK's own native ad adapter: reads the native assets of the ad and binds them into the
 * publisher's view binder, or into the default small layout.
 */
internal class SASDefaultNativeAdAdapter : SASNativeAdAdapter {

    private var loadedAdInfo: SASAdInfo? = null
    private var nativeAd: SASNativeAd? = null
    private var adView: ViewGroup? = null
    private var lifecycleController: SASAdLifecycleController? = null

    override val adInfo: SASAdInfo
        get() = loadedAdInfo ?: throw IllegalStateException("No native ad loaded")

    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        lifecycleController = adLifecycleController
    }

    override suspend fun loadAd(
        context: Context,
        ad: SASAd,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories?
    ) {
        // Throws SASInvalidAdException when the ad is not a native ad.
        val native = SASNativeAd.createNativeAd(ad)
        val assets = native.getNativeAdAssets()
        val binder = adAdapterCustomizationFactories?.nativeAdViewBinderFactory?.invoke(assets)
            ?: SASNativeAdViewBinder.Builder.getSmallNativeAdViewBinder(context, assets)
        adView = withContext(Dispatchers.Main) { bind(binder.getLayout(context), binder, assets) }
        nativeAd = native
        loadedAdInfo = SASAdInfo.createAdInfo(ad)
    }

    private fun bind(layout: ViewGroup, binder: SASNativeAdViewBinder, assets: SASNativeAdAssets): ViewGroup {
        binder.titleTextViewId?.let { layout.findViewById<TextView>(it)?.text = assets.title }
        binder.bodyTextViewId?.let { layout.findViewById<TextView>(it)?.text = assets.body }
        binder.callToActionButtonId?.let { layout.findViewById<TextView>(it)?.text = assets.callToAction }
        binder.advertiserTextViewId?.let { layout.findViewById<TextView>(it)?.text = assets.advertiser }
        binder.ratingBarId?.let { id -> assets.rating?.let { layout.findViewById<RatingBar>(id)?.rating = it.toFloat() } }
        return layout
    }

    override fun getNativeAdAssets(): SASNativeAdAssets =
        nativeAd?.getNativeAdAssets() ?: throw IllegalStateException("No native ad loaded")

    override fun getNativeAdView(): View = adView ?: throw IllegalStateException("No native ad loaded")

    override fun onDestroy() {
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null
        lifecycleController = null
    }
}
