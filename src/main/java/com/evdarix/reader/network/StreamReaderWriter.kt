package com.evdarix.reader.network

import java.io.InputStream
import java.io.OutputStream

/**
 * Writes a request body to a connection and reads its answer, as UTF-8 text. Both close the stream.
 */
internal class StreamReaderWriter {

    fun write(outputStream: OutputStream, body: String) {
        outputStream.bufferedWriter(Charsets.UTF_8).use { it.write(body) }
    }

    fun read(inputStream: InputStream?): String =
        inputStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
}
