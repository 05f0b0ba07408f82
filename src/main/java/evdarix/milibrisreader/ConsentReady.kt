package evdarix.milibrisreader

/**
 * The consent page reported that the consent is ready.
 */
object ConsentReady : ReceiverHolder()
