/*
 * Maps a Melsadex native ad onto NativeAdMapper fields and reports the outcome to the adapter.
 * Construction needs a title and either a main image or a video. Without them it reports a mapping
 * failure and sets nothing. Otherwise it copies the text assets, builds the media and AdChoices
 * views, and reports success either at once or later through onIconLoaded. registerViews takes the
 * rendered views, binds clickable ones to their ad components and registers the container with the
 * ad.
 */
package evdarix.milibrisreader

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import fr.fentefen.lefigarov3.R

import java.util.HashMap
import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import tv.melsadex.adapter.admob.nativead.MelsadexNativeAdapter
import tv.melsadex.sdk.NativeAd
import tv.melsadex.sdk.renderer.MediaView
import tv.melsadex.sdk.renderer.a
import tv.melsadex.sdk.utils.SafeDispatcherContexts
import tv.melsadex.sdk.utils.ViewUtils
import tv.melsadex.sdk.utils.logger.MelsadexLog

class MelsadexNativeAdMapper(
    val context: Context,
    val nativeAd: NativeAd,
    val config: NativeAdOptions,
    val adapter: MelsadexNativeAdapter
    ) : NativeAdMapper() {

    init {
        canRender = true
        canTrack = true

        // A missing title, or a missing main image together with a missing video, stops the
        // mapping.
        val discardAdMessage = when {
            nativeAd.title == null -> "no headline found"
            nativeAd.mainImage == null && nativeAd.videoComponent == null -> "no headline found"
            else -> null
        }

        if (discardAdMessage != null) {
            adapter.onMappingFailed(discardAdMessage)
        } else {
            // The title was checked for null above, so the non-null assertion holds here.
            headline = nativeAd.title!!.text
            // The video component is attached only when the main-image expression gives null, as
            // when there is no main image.
            mediaView = MediaView(context).apply {
                mediaScale = nativeAd.mediaScale
                nativeAd.mainImage?.attach(this)
                    ?: nativeAd.videoComponent?.b(this)
            }


            nativeAd.body?.let {
                body = it.text
            }

            nativeAd.advertiser?.let {
                advertiser = it.text
            }

            nativeAd.callToAction?.let {
                callToAction = it.text
            }

            nativeAd.price?.let {
                price = it.text
            }

            // A rating text that does not parse as a number is logged and starRating stays unset;
            // the mapping still goes on.
            nativeAd.starRating?.let { ratingComponent ->
                try {
                    starRating = ratingComponent.text.toDouble()
                } catch (exception : Exception) {
                    MelsadexLog.e("MelsadexNativeAdMapper", "Fail to parse stars rating number: ${exception.message}")
                }
            }

            nativeAd.adChoices?.let {
                // The AdChoices icon gets 8 dp padding on all sides and a fixed id, so it can be
                // found again by that id.
                adChoicesView = ImageView(context).apply {
                    val padding = ViewUtils.dpToPx(context, 8)
                    setPadding(padding, padding, padding, padding)
                    setImageResource(R.drawable.melsadex_ic_adchoices)
                    id = R.id.melsadex_ad_choice_icon
                    it.attach(this)
                }
            }

            val iconComponent = nativeAd.icon
            if (iconComponent == null) {
                adapter.onMappingSuccess(this)
            } else {
                // With URLs asked for image assets, only the icon URI is handed over and success is reported at
                // once. Otherwise the loader runs on a coroutine and success is not reported here.
                if (config.returnUrlsForImageAssets) {
                    icon = ImageAsset(null, Objects.requireNonNull(Uri.parse(iconComponent.url)))
                    adapter.onMappingSuccess(this)
                } else {
                    CoroutineScope(SafeDispatcherContexts.d).launch {
                        NativeIconLoader(this@MelsadexNativeAdMapper).load()
                    }
                }
            }
        }
    }

    override fun registerViews(
        containerView: View,
        clickableViews: HashMap<String, View>,
        nonClickableViews: HashMap<String, View>
    ) {
        // Binds each clickable view to the ad component matching its identifier
        clickableViews.forEach { (viewIdentifier, view) ->
            when (viewIdentifier) {
                "3001" -> a(nativeAd.title, view)
                "3002" -> a(nativeAd.callToAction, view)
                "3003" -> a(nativeAd.icon, view)
                "3004" -> a(nativeAd.body, view)
                "3005" -> a(nativeAd.advertiser, view)
                "3007" -> a(nativeAd.price, view)
                "3008" -> a(nativeAd.mainImage, view)
                "3009" -> a(nativeAd.starRating, view)
                "3011" -> a(nativeAd.adChoices, view)
            }
        }
        // The whole container is registered after the clickable bindings. Entries in
        // nonClickableViews are not read.
        nativeAd.registerContainerView(containerView)
        adChoicesView?.let {
            nativeAd.adChoices?.attach(it)
        }
        // A new layout listener holding the container and this mapper is added on every
        // registerViews call.
        containerView.viewTreeObserver.addOnGlobalLayoutListener(
            ContainerLayoutListener(containerView, this)
        )
    }

    /** Reports the mapping once the icon loader is done with the icon. */
    fun onIconLoaded() {
        adapter.onMappingSuccess(this)
    }
}
