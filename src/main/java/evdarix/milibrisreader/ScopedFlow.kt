package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** A flow that produces its values into an emitter scope; no file creates one. */
interface ScopedFlow {
    fun produceInto(scope: EmitterScope, continuation: Continuation<*>): Any?
}
