package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Exception handler of the consent callbacks' scope: a failure in one of its coroutines is
 * logged and does not end the scope's other work.
 */
class CallbackContextElement : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Tracer.e("CallbackContextElement", "Uncaught error in a consent callback coroutine", exception)
    }
}
