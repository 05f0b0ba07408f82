package evdarix.milibrisreader

import androidx.fragment.app.FragmentManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Waits for the reader's advert, for a coroutine body that passes its own continuation. */
@Suppress("UNCHECKED_CAST")
fun MultiRoleHolder.awaitAdvert(host: FragmentManager, continuation: Continuation<*>): Any? {
    val block: suspend () -> Any? = { awaitAdvert(host) }
    return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
