package evdarix.milibrisreader

/**
 * The consent data the page sent, as JSON text.
 */
class ConsentDataReceived(val data: String?) : ReceiverHolder()
