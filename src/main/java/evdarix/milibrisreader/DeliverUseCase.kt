package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.WebViewEngine

/**
 * Shows the consent layers: the engine that runs the consent page is its [presenter]; [json]
 * reads and writes the consent data the page exchanges.
 */
class DeliverUseCase(val presenter: WebViewEngine, val json: ConsentJson)
