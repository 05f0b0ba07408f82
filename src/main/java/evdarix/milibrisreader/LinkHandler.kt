package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/** Publishes the links a page opens; no file creates one. */
interface LinkHandler {
    val openedLinks: FlowCollector<String>
}
