/*
 * Loads widget recommendations through OutbrainBridge and reports progress to an optional
 * delegate, either by posting into an observable (loadAd) or by returning from a suspend call
 * (loadAdSuspend). Both paths build the request the same way: a platform config wins over a url
 * config, which wins over the plain article url. Each load sends LOADED before submitting the
 * request and READY or FAILED after it, and a null response counts as a failure. Static companion
 * helpers start a shared viewability timer and register views for it, build an ad-choices link
 * from the advertising id state, resolve organic click urls and set the test RTB flag on the
 * shared SdkContext config.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.net.Uri
import android.view.ViewGroup

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.fentario.OBSDK.Entities.OBRecommendation
import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import com.fentario.OBSDK.Viewability.OBFrameLayout

import java.util.Timer

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import evdarix.milibrisreader.ViewabilityService
import evdarix.milibrisreader.ViewabilityTask

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsPlatformConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacementObservable
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacementSuspendable
import tv.melsadex.sdk.internal.AdvertisingIdHolder
import tv.melsadex.sdk.internal.OutbrainBridge
import tv.melsadex.sdk.internal.PlatformRequest
import tv.melsadex.sdk.internal.RecommendationsListener
import tv.melsadex.sdk.internal.SdkContext
import tv.melsadex.sdk.internal.UrlRequest

class MelsadexAdPlacementRecommendations(val config: MelsadexAdPlacementRecommendationsConfig, val delegate: MelsadexAdPlacementEventsDelegate?) : MelsadexAdPlacementSuspendable<MelsadexAdPlacementRecommendationsConfig, MelsadexAdPlacementObservable<OBRecommendationsResponse>, OBRecommendationsResponse> {

    /**
     * One observable per placement is returned by every loadAd call, so repeated loads post into
     * the same instance.
     */
    private val observable = MelsadexAdPlacementObservable<OBRecommendationsResponse>()

    companion object {
        @JvmStatic
        fun configureViewabilityPerListingFor(parentLayout: OBFrameLayout, recommendation: OBRecommendation) {
            // Triggers OutbrainBridge's static initialization
            OutbrainBridge.TAG
            val service = ViewabilityService.instance
            if (service != null) {
                // The timer is created once per service. The first call schedules a
                // ViewabilityTask to run 2000 ms later and then every 2000 ms, and later calls
                // only register.
                if (service.timer == null) {
                    service.timer = Timer()
                    val task = ViewabilityTask(service, service.registry)
                    service.timer.schedule(task, 2000L, 2000L)
                }
                // This overload registers the caller's layout as given and adds or removes no
                // views.
                ViewabilityService.register(parentLayout, recommendation)
                return
            }
            // Without a service instance nothing is registered; the call only logs an error.
            android.util.Log.e(OutbrainBridge.TAG, "SFViewabilityService Not initialized, call SFViewabilityService.init() before calling getInstance")
        }

        @JvmStatic
        fun configureViewabilityPerListingFor(listCellView: ViewGroup, recommendation: OBRecommendation) {
            // Triggers OutbrainBridge's static initialization
            OutbrainBridge.TAG
            val service = ViewabilityService.instance
            if (service != null) {
                if (service.timer == null) {
                    service.timer = Timer()
                    val task = ViewabilityTask(service, service.registry)
                    service.timer.schedule(task, 2000L, 2000L)
                }
                // A recycled cell may still hold the empty tracked layout from an earlier bind
                val previous = listCellView.getChildAt(0)
                // Only an empty OBFrameLayout at index 0 is removed, so any other first child is
                // kept. For example, a cell bound twice loses its old empty layout before the new
                // one is added, leaving one tracked layer.
                if (previous is OBFrameLayout && previous.childCount == 0) {
                    listCellView.removeView(previous)
                }
                // Wrap the cell in a tracked layout placed behind its content
                val layout = OBFrameLayout(listCellView.context)
                layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Index 0 puts the layout first in drawing order, so it sits behind the cell's
                // content, and MATCH_PARENT gives it the cell's size.
                listCellView.addView(layout, 0)
                ViewabilityService.register(layout, recommendation)
                return
            }
            android.util.Log.e(OutbrainBridge.TAG, "SFViewabilityService Not initialized, call SFViewabilityService.init() before calling getInstance")
        }

        @JvmStatic
        fun getAdChoicesURL(): String {
            // Triggers OutbrainBridge's static initialization
            OutbrainBridge.TAG
            SdkContext.getInstance()
            val builder = Uri.Builder()
            builder.scheme("https")
            builder.authority("www.fentario.com")
            builder.appendPath("what-is")
            // The empty segment adds a trailing slash, giving the path "/what-is/".
            builder.appendPath("")
            val advertisingInfo: AdvertisingIdClient.Info? = AdvertisingIdHolder.info
            // There are three cases. If tracking is not limited, "doo" is "false" and the real id
            // is sent. If tracking is limited, "doo" is "true" with the literal "null". If there
            // is no info at all, "doo" is "true" with "na".
            if (advertisingInfo != null) {
                if (!advertisingInfo.isLimitAdTrackingEnabled) {
                    builder.appendQueryParameter("doo", "false")
                    builder.appendQueryParameter("advertiser_id", advertisingInfo.id)
                } else {
                    builder.appendQueryParameter("doo", "true")
                    builder.appendQueryParameter("advertiser_id", "null")
                }
            } else {
                builder.appendQueryParameter("doo", "true")
                builder.appendQueryParameter("advertiser_id", "na")
            }
            return builder.build().toString()
        }

        @JvmStatic
        fun getUrl(recommendation: OBRecommendation): String {
            return OutbrainBridge.handleOrganicClick(recommendation)
        }

        @JvmStatic
        fun setTestRTB(rtbState: Boolean) {
            // Triggers OutbrainBridge's static initialization
            OutbrainBridge.TAG
            // The flag is set on the shared SdkContext config, not on any placement instance.
            SdkContext.getInstance().config.testRtb = rtbState
        }

        // One exception instance is reused for every null response, so its stack trace points to
        // class initialization, not to the failing load.
        internal val RESPONSE_IS_NULL_EXCEPTION: IllegalStateException =
            IllegalStateException("Recommendations response is null")
    }

    private fun buildPlatformRequest(config: MelsadexAdPlacementRecommendationsPlatformConfig): PlatformRequest {
        // The parameter shadows the class property, so widget id and index come from this.config
        // while the urls and lang come from the platform config.
        val request = PlatformRequest(
            this.config.widgetId,
            config.bundleUrl,
            config.portalUrl,
            config.lang
        )
        request.widgetIndex = this.config.widgetIndex
        // Optional fields are set only when non-null; otherwise the request keeps whatever value
        // it was built with.
        config.psub?.let {
            request.psub = it
        }
        config.contentUrl?.let {
            request.contentUrl = it
        }
        this.config.obPubImp?.let {
            request.obPubImp = it
        }
        return request
    }

    private fun buildUrlRequest(articleUrl: Uri, externalId: String?): UrlRequest {
        val request = UrlRequest(null)
        request.url = articleUrl.toString()
        request.widgetId = config.widgetId
        request.widgetIndex = config.widgetIndex
        externalId?.let {
            request.externalId = it
        }
        config.obPubImp?.let {
            request.obPubImp = it
        }
        return request
    }

    private fun createRequest(): UrlRequest {
        // If both platformConfig and urlConfig are set, the platform request is returned and
        // urlConfig is ignored. A PlatformRequest can be returned here because it is a UrlRequest.
        config.platformConfig?.let { return buildPlatformRequest(it) }
        config.urlConfig?.let { return buildUrlRequest(it.articleUrl, it.externalId) }
        return buildUrlRequest(config.articleUrl, null)
    }

    private fun createRecommendationsListener(onSuccess: (OBRecommendationsResponse?) -> Unit, onFailure: (Exception?) -> Unit): RecommendationsListener {
        // Adapts the two lambdas to the listener interface so both load paths can supply their own
        // handling.
        return object  : RecommendationsListener {
            override fun onSuccess(recommendationsResponse: OBRecommendationsResponse?) {
                onSuccess.invoke(recommendationsResponse)
            }

            override fun onFailure(e: Exception?) {
                onFailure.invoke(e)
            }
        }
    }

    internal fun logOnFailure(e: Exception?) {
        // A missing exception or message becomes "Unknown error", reported under the key "error".
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("error" to (e?.message ?: "Unknown error")))
    }

    internal fun logOnSuccess() = delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)

    override fun loadAd(): MelsadexAdPlacementObservable<OBRecommendationsResponse> {
        // LOADED is sent before submitting, so it is reported even for loads that later fail.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null)
        OutbrainBridge.submitWidgetRequest(
            createRequest(),
            createRecommendationsListener(
                // onSuccess
                { recommendationsResponse ->
                    if (recommendationsResponse != null) {
                        logOnSuccess()
                        // READY goes to the delegate before observers get the result.
                        observable.postResult(recommendationsResponse)
                    } else {
                        // A null response is reported as FAILED, but nothing is posted, so
                        // observers receive nothing for that load.
                        logOnFailure(RESPONSE_IS_NULL_EXCEPTION)
                    }
                },
                // onFailure
                { e ->
                    logOnFailure(e)
                }
            )
        )
        return observable
    }

    /**
     * Resumes exactly once, with the response or with an exception, and it does not touch the
     * shared observable.
     */
    override suspend fun loadAdSuspend(): OBRecommendationsResponse {
        return suspendCancellableCoroutine { continuation ->
            // Should call directly the request as loadAd would be duplicating the LOADED event
            delegate?.onPlacementEvent(this@MelsadexAdPlacementRecommendations, MelsadexAdPlacementEventName.LOADED, null)
            val request = createRequest()
            // Set once the continuation is resumed or cancelled, so later callbacks are ignored
            var handled = false
            OutbrainBridge.submitWidgetRequest(
                request,
                createRecommendationsListener(
                { recommendationsResponse ->
                    if (recommendationsResponse == null) {
                        if (!handled) {
                            handled = true
                            this@MelsadexAdPlacementRecommendations.logOnFailure(RESPONSE_IS_NULL_EXCEPTION)
                            continuation.resumeWithException(RESPONSE_IS_NULL_EXCEPTION)
                        }
                    } else if (!handled) {
                        handled = true
                        this@MelsadexAdPlacementRecommendations.logOnSuccess()
                        continuation.resume(recommendationsResponse)
                    }
                },
                { e ->
                    if (!handled) {
                        handled = true
                        this@MelsadexAdPlacementRecommendations.logOnFailure(e)
                        // A null exception is replaced by a generic one, so the continuation
                        // always resumes with a throwable.
                        continuation.resumeWithException(e ?: Exception("Unknown error"))
                    }
                })

            )
            // Nothing here cancels the submitted request; cancelling only mutes its later
            // callbacks.
            continuation.invokeOnCancellation {
                handled = true
            }
        }
    }
}
