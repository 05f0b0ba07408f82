/*
 * Runs a feed ad placement. On its first call with an Activity context, loadAd builds a
 * FeedWebAdView from MelsadexAdPlacementFeedConfig, wraps it in a container and caches it. Height
 * changes and named widget events from that view pass into an InterstitialStateMachine gate. The
 * gate's output goes through dispatchGateEvent to EventRouter, along with the delegate. Clicks are
 * reported to the delegate, and rec clicks also open their URL in a custom tab on the main thread.
 * handleExploreMore separately shows or dismisses an Explore More screen, within show-count and
 * interval limits.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.platform.ComposeView
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import evdarix.milibrisreader.BrowserTabBuilder
import evdarix.milibrisreader.DarkModeRunnable
import evdarix.milibrisreader.SinkDelegate
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementFeedConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementFeedListener
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.internal.AdWebView
import tv.melsadex.sdk.internal.BottomPaddingProvider
import tv.melsadex.sdk.internal.EventListener
import tv.melsadex.sdk.internal.EventRouter
import tv.melsadex.sdk.internal.FeedHeightListener
import tv.melsadex.sdk.internal.FeedWebAdView
import tv.melsadex.sdk.internal.InterstitialEvent
import tv.melsadex.sdk.internal.InterstitialStateMachine
import tv.melsadex.sdk.internal.OutbrainBridge
import tv.melsadex.sdk.internal.SdkContext
import tv.melsadex.sdk.internal.WidgetEventListener
import tv.melsadex.sdk.internal.WidgetResizer
import tv.melsadex.sdk.utils.ActivityContexts
import tv.melsadex.sdk.utils.logger.MelsadexLog

public class MelsadexAdPlacementFeed internal constructor(
  private val context: Context,
  val config: MelsadexAdPlacementFeedConfig,
  private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementFeedConfig, FrameLayout>,
    WidgetEventListener,
    BottomPaddingProvider,
    FeedHeightListener,
    MelsadexAdPlacementFeedListener {

  companion object {
    private const val TAG = "MelsadexAdPlacementFeed"
    private const val REASON_KEY = "reason"

    /**
     * The gate's listener closes over this feed, so every event the state machine emits is routed
     * for this feed and its delegate.
     */
    private fun createGate(feed: MelsadexAdPlacementFeed): InterstitialStateMachine {
      return InterstitialStateMachine(EventListener { event, data -> dispatchGateEvent(feed, event, data) })
    }

    /**
     * Marked JvmStatic so it can be called as a static method from Java. Each event is logged
     * before it is routed.
     */
    @JvmStatic
    fun dispatchGateEvent(
      feed: MelsadexAdPlacementFeed,
      event: InterstitialEvent,
      data: JSONObject?
    ) {
      MelsadexLog.d(TAG, "onEvent: $event, data: $data")
      EventRouter.route(event, feed, feed.delegate, data)
    }

    /**
     * Builds the feed's web view from the config (test display, floor price, integration type)
     * and wraps it in a container view.
     */
    private fun createContentView(feed: MelsadexAdPlacementFeed): MelsadexAdPlacementContainerView<AdWebView> {
      // The test flag is written into the config of SdkContext.getInstance() before the web view
      // is constructed.
      val isDebugMode = feed.config.testDisplay
      SdkContext.getInstance().config.testMode = isDebugMode
      // The feed is registered through AdWebView itself, not through the new instance, and before
      // that instance exists.
      AdWebView.setHeightDelegateWeakReference(feed)
      // The feed is passed twice, as two of the listener arguments. A missing obPubImpl falls back
      // to the widget id.
      val adView: AdWebView = FeedWebAdView(
        feed.context,
        feed.config.articleUrl.toString(),
        feed.config.widgetId,
        feed.config.widgetIndex,
        feed.config.installationKey,
        feed,
        feed,
        feed.config.darkMode,
        feed.config.extId,
        feed.config.extSecondaryId,
        feed.config.obPubImpl ?: feed.config.widgetId,
        feed.config.userId
      )
      // Floor price and integration type are set on the view after construction; a null
      // integration type becomes "direct".
      adView.floorPrice = feed.config.floorPrice
      adView.integrationType = feed.config.integrationType ?: "direct"
      return MelsadexAdPlacementContainerView(feed.context, attributeSet = null, adView)
    }

    @JvmStatic
    fun handleExploreMore(activity: Activity, onDismissed: Runnable) {
      // If Explore More is already showing, this call only dismisses it and runs its stored
      // dismiss callback. Otherwise it tries to show it.
      val manager = OutbrainBridge.getExploreMore()
      if (manager.isShowing) {
        if (manager.isShowing) {
          manager.dismiss()
          manager.getDismissCallback()?.run()
          Log.d("ExploreMoreContainer", "Explore More dismissed")
        }
      } else {
        Log.d("ExploreMoreContainer", "Trying to show Explore More")
        // The callback is stored before the limit checks, so it serves both a later dismissal and
        // the immediate run when the screen is not shown.
        manager.setDismissCallback(onDismissed)
        val now = Date()
        val lastShown = manager.getLastShownDate()?.time ?: 0L
        // Integer division drops milliseconds. For example, 1999 ms since the last show gives 1
        // second.
        val intervalSeconds = ( now.time - lastShown) / 1000
        // Limits apply only after a first show, because a null last-shown date skips the check.
        // Example: a minimum interval of 60 s and a last show 30 s ago give 30 ≤ 60, so nothing is
        // shown and onDismissed runs. With null limits, the max-show default of 0 makes any count
        // satisfy the second test.
        if (manager.getLastShownDate() != null &&
          (intervalSeconds <= (manager.getLimits()?.getMinIntervalSeconds() ?: 0L) ||
            manager.getShownCount() >= (manager.getLimits()?.getMaxShows() ?: 0))) {
          Log.d(
            "ExploreMoreContainer",
            "Explore More not shown - limits reached"
          )
          onDismissed.run()
          return
        }
        val widget = manager.getWidget()
        if (widget != null) {
          // The count and the showing flag are updated before the coroutine runs. A call in
          // between therefore takes the dismiss branch.
          manager.setShownCount(manager.getShownCount() + 1)
          manager.setShowing(true)
          CoroutineScope(Dispatchers.Main).launch {
            // The Compose content follows the system dark theme, not the feed's darkMode setting.
            val composeView = ComposeView(activity).apply {
              setContent {
                MaterialTheme(
                  colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
                ) {
                  Surface {
                    widget.findMoreArticles(activity)
                  }
                }
              } 
            }

            withContext(Dispatchers.Main) {
              // setContentView replaces the activity's whole content with the Explore More view.
              activity.setContentView(composeView)
            }
          }
        } else {
          Log.d("ExploreMoreContainer", "Explore More not shown - widget not created")
          onDismissed.run()
        }
      }
    }

    /**
     * Opens the rec's URL in a custom tab and reports the click to the delegate.
     */
    private fun handleRecClick(feed: MelsadexAdPlacementFeed, url: String) {
      // The tab is opened first and the CLICKED event follows with no data. Unlike organic clicks,
      // the URL is not reported.
      feed.openUrlInCustomTab(Uri.parse(url))
      feed.delegate?.onPlacementEvent(
        feed,
        MelsadexAdPlacementEventName.CLICKED,
        null
      )
    }
  }

  /**
   * Passes widget events on to [dispatchGateEvent]; built on first use.
   */
  private val gate: InterstitialStateMachine by lazy {
    // Built on the first height change or widget event.
    createGate(this)
  }

  /**
   * Lazy so the web view is only built when first needed.
   */
  private val contentView: MelsadexAdPlacementContainerView<AdWebView> by lazy {
    // Built on the first loadAd, onActivityConfigurationChanged or toggleDarkMode that passes the
    // Activity-context check. Later calls reuse this view.
    createContentView(this)
  }

  /**
   * Cached so [loadAd], [onActivityConfigurationChanged] and [toggleDarkMode] need not
   * re-check the context on every call.
   */
  private val hasActivityContext: Boolean = ActivityContexts.a(context) != null

  // Failures while opening the tab are ignored.
  private fun openUrlInCustomTab(uri: Uri) {
    try {
      // FLAG_ACTIVITY_NEW_TASK is added so the tab can be started from a Context that is not an
      // Activity.
      val tab: SinkDelegate = BrowserTabBuilder(4, 0.toByte()).build()
      (tab.intent as Intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      tab.launch(context, uri)
    } catch (e: Exception) {
    }
  }

  /**
   * Every widget id gets zero bottom padding.
   */
  override fun bottomPaddingForWidget(widgetId: String?): Int = 0

  /**
   * Has the same effect as onHeightChanged. For example, a new height of 480 is sent as
   * {"height":480}.
   */
  override fun didChangeHeight(newHeight: Int) {
    gate.onEvent(InterstitialEvent.HEIGHT_CHANGED, JSONObject().put("height", newHeight))
  }

  /**
   * With an Activity context, every call returns the same cached container. Without one, every
   * call logs the error, sends FAILED again and returns a new empty FrameLayout.
   */
  override fun loadAd(): FrameLayout {
    // Without an Activity context the feed is not loaded: the failure is reported to the
    // delegate and an empty view is returned.
    if (!hasActivityContext) {
      MelsadexLog.e(
        TAG,
        "context is not an Activity (${context.javaClass.name}); feed will not load"
      )
      delegate?.onPlacementEvent(
        this,
        MelsadexAdPlacementEventName.FAILED,
        Collections.singletonMap(REASON_KEY, "Context is not an Activity")
      )
      return FrameLayout(context)
    }
    return contentView
  }

  override fun onActivityConfigurationChanged() {
    // Returns before touching contentView, so the view is never built just to be resized.
    if (!hasActivityContext) return
    (contentView.placementView.resizer as WidgetResizer).resize(300)
  }

  /**
   * widgetId is not used; only the height reaches the gate.
   */
  fun onHeightChanged(height: Int, widgetId: String) {
    // Forward the new height through the gate as a HEIGHT_CHANGED event.
    gate.onEvent(InterstitialEvent.HEIGHT_CHANGED, JSONObject().put("height", height))
  }

  /**
   * Only reports the click with its URL; nothing is opened here.
   */
  override fun onOrganicClick(url: String) {
    delegate?.onPlacementEvent(
      this,
      MelsadexAdPlacementEventName.CLICKED_ORGANIC,
      Collections.singletonMap("url", url)
    )
  }

  /**
   * Posting defers handleRecClick to the main looper, even when the click arrives on another
   * thread.
   */
  override fun onRecClick(url: String) {
    // The click is handled on the main thread of the placement's context.
    context?.let { Handler(it.mainLooper).post { handleRecClick(this, url) } }
  }

  /**
   * Names that are not in byName map to null, so nothing reaches the gate.
   */
  override fun onWidgetEvent(eventName: String, data: JSONObject?) {
    // Look the event up by its name; unknown names are ignored.
    InterstitialEvent.byName[eventName]?.let { gate.onEvent(it, data) }
  }

  override fun toggleDarkMode(darkmode: Boolean) {
    if (!hasActivityContext) return
    // Post the switch to the main thread of the view's context, if that context is still alive.
    val context = contentView.placementView.contextRef.get() ?: return
    Handler(context.mainLooper).post(DarkModeRunnable(7, contentView.placementView, darkmode))
  }
}
