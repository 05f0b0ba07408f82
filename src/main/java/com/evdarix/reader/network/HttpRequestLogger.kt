/*
 * Writes debug lines for HTTP traffic: request blocks marked "-->" and response blocks marked
 * "<--", each holding the method or status, the headers, the body and an END line, plus a single
 * line for failures.
 */
package com.evdarix.reader.network

import com.evdarix.reader.utils.Log
import java.net.HttpURLConnection

internal class HttpRequestLogger {

  private fun log(message: String) {
    Log.d("HttpRequestLogger", message)
  }

  fun logRequest(request: HttpURLConnection, body: String) {
    with(request) {
      log("--> $requestMethod $url")
      formatHeaders(requestProperties).forEach { log(it) }
      log(body)
      log("--> END $requestMethod")
    }
  }

  fun logResponse(request: HttpURLConnection, body: String) {
    with(request) {
      log("<-- HTTP $responseCode $responseMessage")
      formatHeaders(headerFields).forEach { log(it) }
      log(body)
      log("<-- END HTTP")
    }
  }

  fun logError(throwable: Throwable) {
    log("<-- HTTP FAILED: $throwable")
  }

  /**
   * Drops null keys and names starting with X-Android. A list holding one value prints bare, and a
   * longer list prints comma-joined, for example "Accept: a, b".
   */
  private fun formatHeaders(headers: Map<String?, Any>): List<String> {
    return headers
      .filterKeys { filteredKey -> filteredKey != null }
      .filterKeys { filteredKey -> IGNORED_HEADERS_SUFFIXES.all { !filteredKey!!.startsWith(it) } }
      .map { (key, value) ->
        if (value is List<*>) {
          "$key: ${value.singleOrNull() ?: value.joinToString(", ")}"
        } else {
          "$key: $value"
        }
      }
  }

  companion object {
    private val IGNORED_HEADERS_SUFFIXES = listOf(
      "X-Android"
    )
  }
}
