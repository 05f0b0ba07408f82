package evdarix.milibrisreader

/**
 * The scope of a coroutine producing into a channel: kotlinx's ProducerScope.
 */
typealias ProducerScopeHolder = kotlinx.coroutines.channels.ProducerScope<*>
