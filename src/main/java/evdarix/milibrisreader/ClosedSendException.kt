package evdarix.milibrisreader

/** Thrown when sending to a channel that was closed normally. */
typealias ClosedSendException = kotlinx.coroutines.channels.ClosedSendChannelException
