package evdarix.milibrisreader

/**
 * The consent check succeeded.
 */
object ConsentCheckSucceeded : ReceiverHolder()
