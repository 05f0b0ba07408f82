package evdarix.milibrisreader

/** A piece of work run inside a coroutine, giving its result. */
fun interface SuspendTask {
    suspend fun execute(): Any?
}
