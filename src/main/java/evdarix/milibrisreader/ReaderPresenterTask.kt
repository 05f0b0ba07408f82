package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine block DispatchTask2 (kind 1) launches for a reader presenter; no file creates that kind, so it gives no work. */
class ReaderPresenterTask(
    private val presenter: ReaderPresenter,
    private val completion: Continuation<*>?,
    private val mode: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
