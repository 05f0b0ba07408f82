/*
 * Two loaders that each call SASGMAMediationNativeAdapter.loadDrawable with the shared context,
 * placement and source, then write a non-null result into the MediationAdResult. They differ only
 * in the field that receives the ad: a single adPlacement value or a nativeAds list. A null load
 * result leaves the MediationAdResult as it was.
 */
package evdarix.milibrisreader

import android.content.Context
import com.callara.displaysdk.mediation.SASGMAMediationNativeAdapter

/**
 * Coroutines for the NativeAdLoader
 */
internal sealed class NativeAdLoadCoroutine(
    protected val context: Context,
    protected val adPlacement: MediationPlacement,
    protected val adSource: NativeAdSource,
    protected val adRequest: MediationAdResult
) {
    /** Coroutine operator invoke **/
    protected abstract suspend operator fun invoke()

    /**
     * Stores the single loaded ad
     */
    class AdPlacementImpl(
        context: Context,
        adPlacement: MediationPlacement,
        adSource: NativeAdSource,
        adRequest: MediationAdResult
    ) : NativeAdLoadCoroutine(context, adPlacement, adSource, adRequest) {

        override suspend operator fun invoke() {
            // A null return means nothing loaded, so adPlacement keeps its previous value.
            SASGMAMediationNativeAdapter.loadDrawable(context, adPlacement,
                adSource
            )?.let {
                adRequest.adPlacement = it
            }
        }
    }

    /**
     * Stores the loaded ad as a one-element list
     */
    class NativeAdsImpl(
        context: Context,
        adPlacement: MediationPlacement,
        adSource: NativeAdSource,
        adRequest: MediationAdResult
    ) : NativeAdLoadCoroutine(context, adPlacement, adSource, adRequest) {

        override suspend operator fun invoke() {
            SASGMAMediationNativeAdapter.loadDrawable(context, adPlacement,
                adSource
            )?.let {
                // A new one-element list replaces any list already stored in nativeAds.
                adRequest.nativeAds = arrayListOf(it)
            }
        }
    }
}
