package tv.melsadex.sdk.utils.reporter.core.file

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import tv.melsadex.sdk.utils.reporter.core.data.crash.MelsadexCrashReport

internal class AsyncCrashWriter {

    /**
     * Writes the report as JSON to [file] on the IO dispatcher, blocking the caller
     * and giving up after 3 seconds.
     */
    fun writeSync(report: MelsadexCrashReport, file: File) {
        runBlocking {
            val write = CoroutineScope(Dispatchers.IO).async {
                // Serializing before the file is opened means a serialization failure never
                // truncates an existing report.
                val fileData = MelsadexCrashReport.json.toJson(report).toByteArray()
                file.parentFile?.mkdirs()

                file.outputStream().buffered(8192).use {
                    it.write(fileData)
                    it.flush()
                }
            }
            // On timeout, a TimeoutCancellationException propagates out of runBlocking to the
            // caller.
            withTimeout(3000) {
                write.await()
            }
        }
    }
}
