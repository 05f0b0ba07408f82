/*
 * Shows an in-read video ad in a FrameLayout container that grows to the ad's aspect ratio, and
 * passes the SDK's ad and playback callbacks on to an optional delegate as named placement events.
 * The constructor builds the container, which holds an InReadAdView, and an InReadAdPlacement for
 * the configured pid. loadAd starts the request with this object as both the model listener and
 * the playback listener, and it returns the container at once, before any ad has arrived. When an
 * ad is received, it is bound into the container and the height is set from its ratio; later ratio
 * updates resize the container again. Fullscreen expand and collapse are only logged and are never
 * forwarded.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.widget.FrameLayout

import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAd
import tv.melsadex.sdk.InReadAdModelListener
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.renderer.InReadAdView
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * With a null delegate every event is dropped, but ads still load, bind and resize.
 */
class MelsadexAdPlacementMedia(context: Context, val config: MelsadexAdPlacementMediaConfig, private val delegate: MelsadexAdPlacementEventsDelegate?) : MelsadexAdPlacement<MelsadexAdPlacementMediaConfig, FrameLayout>, InReadAdModelListener, VideoPlaybackListener {

    /**
     * This is the view that loadAd returns and the parent for tracker views, so it is the only
     * view a caller attaches.
     */
    private val contentView = MelsadexAdPlacementContainerView(context, null, InReadAdView(context))
    private val placement: InReadAdPlacement = MelsadexSDK.createInReadPlacement(context, config.pid)

    private fun resize(view: MelsadexAdPlacementContainerView<InReadAdView>, ratio: AdRatio) {
        // Only the height changes, and the width stays as the parent laid it out. The params are
        // assigned back so the new height takes effect. The container must already have layout
        // params, which it gets once added to a parent.
        view.layoutParams.apply { this.height = ratio.calculateHeight(view.measuredWidth) }.also { view.layoutParams = it }
        // HEIGHT_UPDATED carries the ratio under "adRatio" on every resize, both for the first
        // received ad and for later ratio updates.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.HEIGHT_UPDATED, mapOf("adRatio" to ratio))
    }

    override fun adOpportunityTrackerView(view: AdOpportunityTrackerView) {
        contentView.addView(view)
    }

    fun clean() {
        // Only the inner ad view is cleaned; the container and any tracker children added to it
        // stay in place.
        contentView.placementView.clean()
    }

    override fun loadAd(): FrameLayout {
        // The request only starts here, and results come back later through this object's listener
        // overrides.
        placement.requestAd(
            AdRequestSettings(config.articleUrl.toString(), config.enableValidationTool),
            this,
            this
        )
        return contentView
    }

    override fun onAdClicked() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun onAdClosed() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.DISMISSED, null)
    }

    override fun onAdCollapsedFromFullscreen() {
        MelsadexLog.d("MelsadexAdPlacementMedia", "onAdCollapsedFromFullscreen")
    }

    override fun onAdError(code: Int, reason: String) {
        // Code and reason are joined with a space, so code 3 with reason "timeout" gives "3
        // timeout". Both error paths use the same "reason" key.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to "$code $reason"))
    }

    override fun onAdExpandedToFullscreen() {
        MelsadexLog.d("MelsadexAdPlacementMedia", "onAdExpandedToFullscreen")
    }

    override fun onAdImpression() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.VIEWED, null)
    }

    override fun onAdRatioUpdate(ratio: AdRatio) {
        resize(contentView, ratio)
    }

    override fun onAdReceived(ad: InReadAd, ratio: AdRatio) {
        // READY is sent before the ad is bound and sized, so a delegate reacting to it still sees
        // the container's previous height.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)
        contentView.placementView.bind(ad)
        resize(contentView, ratio)
    }

    override fun onAudioStart() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.START_PLAY_AUDIO, null)
    }

    override fun onAudioStop() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.STOP_PLAY_AUDIO, null)
    }

    override fun onFailToReceiveAd(reason: String) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to reason))
    }

    override fun onVideoComplete() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.COMPLETE, null)
    }

    override fun onVideoPause() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PAUSE, null)
    }

    override fun onVideoPlay() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PLAY, null)
    }
}
