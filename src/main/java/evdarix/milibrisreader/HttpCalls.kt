package evdarix.milibrisreader

import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Sends an [HttpCall] in the background and suspends until its response comes. */
object HttpCalls {
    /**
     * Java-style entry: returns the response, or the suspend marker when the caller suspends.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun await(call: HttpCall, continuation: Continuation<Any?>): Any? {
        val body: suspend (HttpCall) -> Response = { awaitResponse(it) }
        return (body as (HttpCall, Continuation<Any?>) -> Any?).invoke(call, continuation)
    }

    suspend fun awaitResponse(call: HttpCall): Response = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: HttpCall, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: HttpCall, response: Response) {
                continuation.resume(response)
            }
        })
    }
}
