/*
 * Sends JSON-RPC 2.0 calls over HTTPS and returns typed results. post runs the blocking
 * postRequest on BackgroundExecutor's single thread and gets the Result back on the main looper,
 * where it goes to the completion callback. postRequest adds the point-of-sale and auth params,
 * serializes the envelope with Gson, logs a masked copy, writes the body, then reads the error or
 * input stream depending on the status code. Any Throwable becomes Result.failure, and an opened
 * connection is disconnected in finally.
 */
package com.evdarix.reader.network

import android.net.Uri
import com.google.gson.GsonBuilder
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlin.reflect.KClass

internal class DefaultApiV4(
  private val httpRequestLogger: HttpRequestLogger,
  private val pointOfSaleMid: String,
  private val basicAuth: String,
  private val businessMid: String,
  private val baseURL: String,
) : ApiV4 {

  private val gson = GsonBuilder().create()
  private val streamReaderWriter = StreamReaderWriter()
  private val backgroundExecutor = BackgroundExecutor()

  override fun <T : Any> post(
    type: KClass<T>,
    service: String,
    method: String,
    params: Map<String, Any>,
    completion: (Result<T>) -> Unit
  ) {
    // One executor thread serves every call, so requests run one at a time in submission order.
    backgroundExecutor.execute(
      { postRequest(type, service, method, params) },
      { completion(it) }
    )
  }

  private fun <T : Any> postRequest(type: KClass<T>, service: String, method: String, params: Map<String, Any>): Result<T> {
    var connection: HttpsURLConnection? = null
    return try {
      val uri = Uri.parse(baseURL)
        .buildUpon()
        .appendPath(service)
        .build()
      val jsonRpcId = UUID.randomUUID().toString()
      // The copy leaves the caller's map unchanged, and these reserved keys overwrite any caller
      // entries with the same names.
      val mutableParams = params.toMutableMap().apply {
        this["point_of_sale"] = pointOfSaleMid
        this["auth"] = mapOf("basic_auth" to basicAuth, "business" to businessMid)
      }
      val body = gson.toJson(mapOf("jsonrpc" to "2.0",
        "method" to method,
        "params" to mutableParams,
        "id" to jsonRpcId))
      connection = URL(uri.toString()).openConnection() as HttpsURLConnection
      connection.apply {
        readTimeout = TIMEOUT_READ
        connectTimeout = TIMEOUT_CONNECT
        requestMethod = "POST"
        setRequestProperty("Content-Type", "application/json")
        // The length is the UTF-8 byte count, not the character count, so "é" adds 2.
        setRequestProperty("Content-Length", body.toByteArray().size.toString())
        useCaches = false
        doInput = true
        doOutput = true
      }
      // log request, with the basic auth credential masked
      val loggedBody = gson.toJson(mapOf("jsonrpc" to "2.0",
        "method" to method,
        "params" to mutableParams + ("auth" to mapOf("basic_auth" to "***", "business" to businessMid)),
        "id" to jsonRpcId))
      // The logged body reuses jsonRpcId and masks basic_auth in a new map, so mutableParams keeps
      // the real credential.
      httpRequestLogger.logRequest(connection, loggedBody)
      // write request body
      val requestOutputStream = connection.outputStream
      streamReaderWriter.write(requestOutputStream, body)
      // get response
      val responseCode = connection.responseCode
      // if error
      if (responseCode !in 200..399) {
        // A status outside 200..399, such as 404 or 500, is read from errorStream. The raw body
        // becomes the exception message, and the catch turns it into Result.failure.
        val errorInputStream = connection.errorStream
        val responseString = streamReaderWriter.read(errorInputStream)
        httpRequestLogger.logResponse(connection, responseString)
        throw Exception(responseString)
      }
      // if success
      val inputStream = connection.inputStream
      val responseString = streamReaderWriter.read(inputStream)
      httpRequestLogger.logResponse(connection, responseString)
      Result.success(gson.fromJson(responseString, type.java))
    } catch (throwable: Throwable) {
      httpRequestLogger.logError(throwable)
      Result.failure(throwable)
    } finally {
      connection?.disconnect()
    }
  }

  companion object {
    /**
     * This is 3000 ms, converted to Int because the connection's timeout setters take an int.
     */
    private val TIMEOUT_READ = TimeUnit.SECONDS.toMillis(3).toInt()
    private val TIMEOUT_CONNECT = TimeUnit.SECONDS.toMillis(3).toInt()
  }
}
