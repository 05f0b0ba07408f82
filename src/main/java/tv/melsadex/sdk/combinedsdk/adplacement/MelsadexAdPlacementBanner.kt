package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.widget.FrameLayout
import java.util.Collections
import evdarix.milibrisreader.DarkModeRunnable
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementBannerConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementFeedListener
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.internal.BannerWidget
import tv.melsadex.sdk.internal.BannerWidgetConfig
import tv.melsadex.sdk.internal.EventListener
import tv.melsadex.sdk.internal.EventRouter
import tv.melsadex.sdk.internal.InterstitialEvent
import tv.melsadex.sdk.internal.WidgetResizer
import tv.melsadex.sdk.utils.ActivityContexts
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Banner placement built around a BannerWidget. It loads only when hasActivityContext is true;
 * otherwise loadAd reports FAILED and the other calls do nothing.
 */
public class MelsadexAdPlacementBanner internal constructor(
  private val context: Context,
  val config: MelsadexAdPlacementBannerConfig,
  private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementBannerConfig, FrameLayout>, BannerWidget.ClickListener,
    MelsadexAdPlacementFeedListener, EventListener {

  companion object {
    private const val TAG = "MelsadexAdPlacementBanner"
    private const val REASON_KEY = "reason"

    /**
     * Builds the banner widget for [banner] and wraps it in a container view.
     */
    private fun createContentView(banner: MelsadexAdPlacementBanner): MelsadexAdPlacementContainerView<BannerWidget> {
      // The banner is passed for both listener arguments, so the widget's callbacks come back to
      // this class.
      val widget = BannerWidget(
        banner.context,
        banner.toBannerWidgetConfig(banner.config),
        banner,
        banner
      )
      return MelsadexAdPlacementContainerView(banner.context, null, widget)
    }

    /** The banner's content view, for the lazy initialiser run from Java. */
    @JvmStatic
    fun buildContentView(banner: MelsadexAdPlacementBanner): Any = createContentView(banner)
  }

  /**
   * Cached so [loadAd], [onActivityConfigurationChanged] and [toggleDarkMode] need not
   * re-check the context on every call.
   */
  private val hasActivityContext: Boolean = ActivityContexts.a(context) != null

  /**
   * Lazy so the widget is only built when first needed; later calls return the same one.
   */
  private val contentView: MelsadexAdPlacementContainerView<BannerWidget> by lazy {
    createContentView(this)
  }

  /**
   * A null obPubImp falls back to the widget id, e.g. widgetId "W1" gives obPubImpl "W1". A null
   * integrationType becomes "direct", and articleUrl is passed as a string.
   */
  private fun toBannerWidgetConfig(cfg: MelsadexAdPlacementBannerConfig): BannerWidgetConfig {
    return BannerWidgetConfig(
      cfg.articleUrl.toString(),
      cfg.widgetId,
      cfg.widgetIndex,
      cfg.installationKey,
      cfg.userId,
      cfg.darkMode,
      cfg.extId,
      cfg.extSecondaryId,
      cfg.obPubImp ?: cfg.widgetId,
      cfg.floorPrice,
      cfg.integrationType ?: "direct"
    )
  }

  override fun loadAd(): FrameLayout {
    // Without an Activity context the banner is not loaded: the failure is reported to the
    // delegate and an empty view is returned.
    if (!hasActivityContext) {
      MelsadexLog.e(
        TAG,
        "context is not an Activity (${context.javaClass.name}); banner will not load"
      )
      delegate?.onPlacementEvent(
        this,
        MelsadexAdPlacementEventName.FAILED,
        Collections.singletonMap(REASON_KEY, "Context is not an Activity")
      )
      // A new empty view is returned on every failed call, and the lazy widget is never built on
      // this path.
      return FrameLayout(context)
    }
    // Repeated calls return the same container. An Android view can have only one parent, so it
    // must be detached before being added elsewhere.
    return contentView
  }

  override fun onActivityConfigurationChanged() {
    // Returning here keeps the lazy widget from being built for a banner that never loaded.
    if (!hasActivityContext) return
    (contentView.placementView.scriptSender as WidgetResizer).resize(300)
  }

  override fun onEvent(event: InterstitialEvent, data: JSONObject?) {
    MelsadexLog.d(TAG, "onEvent: $event, data: $data")
    EventRouter.route(event, this, delegate, data)
  }

  override fun onOrganicClick(url: String) {
    delegate?.onPlacementEvent(
      this,
      MelsadexAdPlacementEventName.CLICKED_ORGANIC,
      Collections.singletonMap("url", url)
    )
  }

  override fun onRecClick(url: String) {
    // Unlike organic clicks, no URL is passed on; the event carries no data.
    delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
  }

  override fun toggleDarkMode(darkmode: Boolean) {
    if (!hasActivityContext) return
    // The switch is posted to the widget's main handler.
    contentView.placementView.mainHandler.post(DarkModeRunnable(6, contentView.placementView, darkmode))
  }
}
