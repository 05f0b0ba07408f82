package evdarix.milibrisreader

/** Told of the reader's events; no file creates one. */
interface ReaderEventSink {
    fun onEvent(event: ReaderEvent)
}
