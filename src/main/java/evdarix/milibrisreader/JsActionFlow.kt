package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/** Publishes the actions a page's script sends; no file creates one. */
interface JsActionFlow {
    val actions: FlowCollector<JsAction>
}
