package evdarix.milibrisreader

/** A transport shut down with the status its calls end with. */
interface ClosableTransport {
    fun shutdown(status: CallStatus)
}
