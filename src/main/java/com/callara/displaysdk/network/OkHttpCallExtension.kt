package com.callara.displaysdk.network

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Suspends until OkHttp delivers a result, then rethrows its IOException or returns the body text.
 * A caller cancelled while waiting cancels the call.
 */
suspend fun Call.executeSuspend(): String {
    var responseString = ""
    var ioException: IOException? = null

    // One slot, so a callback's send returns at once, after the result fields are set, even when
    // the caller has stopped waiting.
    val rendezVous = Channel<Unit>(1)

    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            runBlocking {
                ioException = e
                rendezVous.send(Unit)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            runBlocking {
                response.use {
                    // A missing body becomes an empty string; a failed body read is rethrown below.
                    try {
                        responseString = response.body?.string() ?: ""
                    } catch (e: IOException) {
                        ioException = e
                    }
                    rendezVous.send(Unit)
                }
            }
        }
    })

    try {
        rendezVous.receive()
    } catch (e: CancellationException) {
        cancel()
        throw e
    }

    ioException?.let {
        throw it
    }

    return responseString
}
