package evdarix.milibrisreader

import kotlin.Result
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.cert.CertPathValidatorException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * HTTP client for the Update Check (CFU) endpoint, powered by [HttpURLConnection].
 * Provides type-safe ByteArray-level [sendRequest] and high-level [sendRequestWithProcessor]
 * and [checkForUpdate] endpoints.
 */
internal class UpdateCheckClient internal constructor(
    private val api: LoaderModule,
    private val serializer: ConsentHolder,
    private val dispatcher: CoroutineDispatcher,
    private val baseUrl: String,
) {

    /**
     * Sends an HTTP POST request to the given [url] with [requestBody] and returns raw bytes.
     *
     * The caller is responsible for serializing the request object to bytes before calling
     * this method. The raw response bytes are returned without processing.
     *
     * @param url The target URL.
     * @param requestBody The raw bytes to POST to the server.
     * @return [Result] wrapping the response [ByteArray], or the failure of the request or of its status.
     */
    internal suspend fun sendRequest(
        url: String,
        requestBody: ByteArray,
    ): Result<ByteArray> {
        val response = executeRaw(url, requestBody)
            .getOrElse {
                // Certificate path and TLS handshake failures become a ProcessingException; every
                // other transport failure becomes an HttpErrorException.
                return Result.failure(
                    if (it is CertPathValidatorException || it is SSLHandshakeException)
                        ProcessingException(ErrorMessages.processingError, it)
                    else
                        HttpErrorException(it)
                )
            }
        // Server and HTTP errors pass through unchanged, so their catches must stay before the
        // Throwable catch; anything else is wrapped as a processing error.
        return try {
            response.throwIfError()
            Result.success(response.body)
        } catch (e: ServerErrorException) {
            Result.failure(e)
        } catch (e: HttpErrorException) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(ProcessingException("Error processing HTTP response", e))
        }
    }

    /**
     * POST [serializeRequest] bytes to [url], then parse and wrap the response using [processor].
     *
     * @param T The domain model type produced by [processor].
     * @param url The target URL.
     * @param serializeRequest Function that produces the POST body bytes.
     * @param processor Function that deserializes the raw [ByteArray] response
     *   and returns a [Result] of type [T].
     * @return The [Result] produced by [processor], or the failure of the request.
     */
    internal suspend fun <T> sendRequestWithProcessor(
        url: String,
        serializeRequest: () -> ByteArray,
        processor: (ByteArray) -> Result<T>,
    ): Result<T> {
        // If serialization throws, no request is sent.
        val requestBytes = runCatching(serializeRequest)
            .getOrElse {
                return Result.failure(ProcessingException("Failed during request serialization", it))
            }

        // The processor runs only on a successful response; failures are passed on as they are.
        return sendRequest(url, requestBytes).fold(
            onSuccess = processor,
            onFailure = { Result.failure<T>(it) }
        )
    }

    /** Checks whether a newer version of the application is available. */
    internal suspend fun checkForUpdate(request: CheckForUpdateRequest): Result<CheckForUpdateResponse> {
        val url = "https://${UrlHelper.collectorHost(serializer.environment.collector)}/cfu"
        return sendRequestWithProcessor(
            url = url,
            serializeRequest = { request.serialize() },
            processor = api::processCheckForUpdateResponse
        )
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    /** Runs the POST request on [dispatcher] and wraps the response or its failure in a [Result]. */
    private suspend fun executeRaw(url: String, requestBody: ByteArray): Result<ByteArrayHttpResponse> = runCatching {
        withContext(dispatcher) {
            val connection = URL(url).openConnection() as HttpURLConnection
            // The timer only raises a flag after 12000 ms, checked between reads; a blocked
            // connect or read fails on the connection's own timeouts set below.
            val timedOut = AtomicBoolean(false)
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timedOut.set(true)
                }
            }, 12000L)
            try {
                connection.connectTimeout = 12000
                connection.readTimeout = 12000
                connection.requestMethod = "POST"
                connection.doOutput = true
                writeRequestAndReadResponse(connection, requestBody, url, timedOut)
            } finally {
                timer.cancel()
                connection.disconnect()
            }
        }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Writes [requestBody] to [connection] and reads the whole response body, failing with a
     * [SocketTimeoutException] once [timedOut] is set.
     */
    private fun writeRequestAndReadResponse(
        connection: HttpURLConnection,
        requestBody: ByteArray,
        url: String,
        timedOut: AtomicBoolean,
    ): ByteArrayHttpResponse {
        connection.outputStream.use { outputStream ->
            BufferedOutputStream(outputStream).use { stream ->
                stream.write(requestBody)
                stream.flush()
            }
        }
        val responseCode = connection.responseCode
        // Any non-2xx code reads the error stream, which can be null; a null stream gives an empty
        // body.
        val inputStream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
        val body = if (inputStream != null) {
            inputStream.use { input ->
                val buffer = ByteArrayOutputStream()
                val chunk = ByteArray(8192)
                while (true) {
                    // Checked before each 8192-byte read, so a slow body fails at the first check
                    // after the deadline.
                    if (timedOut.get()) {
                        throw SocketTimeoutException("Request timeout has expired after 12000 ms [url=$url]")
                    }
                    val read = input.read(chunk)
                    if (read < 0) break
                    buffer.write(chunk, 0, read)
                }
                buffer.toByteArray()
            }
        } else {
            ByteArray(0)
        }
        // A response that finished reading after the deadline still fails, including one with no
        // body.
        if (timedOut.get()) {
            throw SocketTimeoutException("Request timeout has expired after 12000 ms [url=$url]")
        }
        return ByteArrayHttpResponse(body, responseCode, connection.responseMessage)
    }

    /**
     * Throws if the response status is not a success status (2xx): a [ServerErrorException] when
     * the message mentions the app key or a missing resource, an [HttpErrorException] otherwise.
     */
    private fun ByteArrayHttpResponse.throwIfError() {
        if (statusCode in 200..299) return
        // A null status message counts as empty, which matches neither keyword and gives an
        // HttpErrorException.
        val logMessage = message.orEmpty()
        when {
            // Both keyword checks ignore case and give the same ServerErrorException. For example,
            // status 404 with "Not Found" gives ServerErrorException, while 500 with "Internal
            // Error" gives HttpErrorException.
            logMessage.contains("appkey", ignoreCase = true) -> throw ServerErrorException(ErrorMessages.serverError, null)
            logMessage.contains("not found", ignoreCase = true) -> throw ServerErrorException(ErrorMessages.serverError, null)
            else -> throw HttpErrorException(Throwable("HTTP Error: $statusCode - $logMessage"))
        }
    }
}
