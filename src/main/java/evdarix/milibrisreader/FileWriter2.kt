package evdarix.milibrisreader

import java.io.File
import java.io.FileOutputStream

class FileWriter2(
  file: File,
  writer: DataWriter,
) : FileWriterBase(file, writer) {

  /**
   * Writes the given [data] to disk.
   */
  suspend fun writeTo(data: Any) {
    // Fail out early if the scope is already closed.
    if (closed.get()) {
      error("This scope has already been closed.")
    }
    // Write the data to disk.
    FileOutputStream(file).use { stream ->
      writer.write(data, OutputStreamWrapper(stream))
      // Forces written bytes to storage before close, so a completed write survives a crash.
      stream.fd.sync()
    }
  }

}
