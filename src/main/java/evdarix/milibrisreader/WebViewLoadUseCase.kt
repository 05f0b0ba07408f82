package evdarix.milibrisreader

/**
 * Loads the consent page into the web view, with the external ids it needs, off the main thread.
 */
class WebViewLoadUseCase(private val loader: WebViewLoader, private val taskRunner: IoTaskRunner, private val externalIdsStore: ExternalIdsStore)
