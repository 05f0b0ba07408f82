package evdarix.milibrisreader

/**
 * Writes one stored value to the given output.
 */
interface DataWriter {
  suspend fun write(data: Any, output: OutputStreamWrapper)
}
