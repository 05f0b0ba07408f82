package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** Opens a URL an ad asks for; no file sets one on a container, so the opening is only declared. */
interface DefaultUrlOpener {
    fun open(url: String, continuation: Continuation<*>): Any?
}
