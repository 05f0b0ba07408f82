package evdarix.milibrisreader

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A writing scope over one file with the writer that turns data into bytes; once [close]d it
 * refuses further writes.
 */
open class FileWriterBase(
  val file: File,
  val writer: DataWriter,
) {
  val closed = AtomicBoolean(false)

  fun close() {
    closed.set(true)
  }
}
