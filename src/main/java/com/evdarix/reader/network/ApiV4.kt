package com.evdarix.reader.network

import kotlin.reflect.KClass

/**
 * JSON-RPC client of the edition service (version 4): posts [method] of [service] with [params]
 * and hands the decoded answer, or the failure, to [completion] on the main thread.
 */
interface ApiV4 {
    fun <T : Any> post(
        type: KClass<T>,
        service: String,
        method: String,
        params: Map<String, Any>,
        completion: (Result<T>) -> Unit
    )
}
