package evdarix.milibrisreader

/** Hands queued elements to a handler in a scope while a counter says some are owed; no file creates one. */
interface EventProcessor {
    val pending: Any?
    val scope: Any?
    val handler: Any?
    val queue: Any?
}
