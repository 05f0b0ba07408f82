/*
 * Holds two helpers: awaitException suspends and then throws its receiver through a dispatch on
 * AppDispatchers.DEFAULT, and toByteExact narrows a checked Long to a Byte.
 */
package evdarix.milibrisreader

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun Exception.awaitException() {
    suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
        AppDispatchers.DEFAULT.dispatch(cont.context, Runnable { cont.resumeWithException(this) })
        COROUTINE_SUSPENDED
    }
}

fun Long.toByteExact(): Byte {
    // Any set bit above the low eight fails the check, so 255 passes and becomes -1 as a Byte,
    // while 256 and every negative value are rejected.
    IndexChecks.checkArgument("out of range: %s", this, (this shr 8) == 0L)
    return toInt().toByte()
}
