package com.callara.displaysdk.network

import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Suspends until OkHttp delivers a result, then rethrows its IOException or returns the body text.
 */
suspend fun Call.executeSuspend(): String {
    var responseString = ""
    var ioException: IOException? = null

    // Unbuffered, so each callback's send waits in runBlocking until receive below takes it, after
    // the result fields are set.
    val rendezVous = Channel<Unit>()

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

    rendezVous.receive()

    ioException?.let {
        throw it
    }

    return responseString
}
