package evdarix.milibrisreader

/**
 * The page asked for external ids and none are stored.
 */
object NoExternalIds : ReceiverHolder()
