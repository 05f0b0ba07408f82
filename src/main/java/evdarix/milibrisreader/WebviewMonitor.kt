package evdarix.milibrisreader

/**
 * Watches the consent web view's capabilities: what the tracker reports, under the web view settings.
 */
class WebviewMonitor(private val tracker: WebviewTracker, private val settings: WebviewSettings)
