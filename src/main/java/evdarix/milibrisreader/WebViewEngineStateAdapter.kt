package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import kotlinx.coroutines.flow.StateFlow

/**
 * Read-only view of the engine's state flow.
 */
@Suppress("UNCHECKED_CAST")
class WebViewEngineStateAdapter(source: Any) : StateFlow<WebViewEngineState> by (source as StateFlow<WebViewEngineState>)
