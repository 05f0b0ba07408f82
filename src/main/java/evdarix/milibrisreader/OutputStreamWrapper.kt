package evdarix.milibrisreader

import java.io.OutputStream

/**
 * Hands bytes on to a file stream but leaves closing it to the owner of the stream, so a writer
 * can't close the file before it is synced.
 */
class OutputStreamWrapper(private val stream: OutputStream) : OutputStream() {
  override fun write(b: Int) {
    stream.write(b)
  }

  override fun write(b: ByteArray, off: Int, len: Int) {
    stream.write(b, off, len)
  }

  override fun flush() {
    stream.flush()
  }

  override fun close() {
    // The owner of the stream closes it.
  }
}
