package evdarix.milibrisreader

/**
 * Gives the current state object of a job-like node chain.
 */
fun interface NodeSource {
    fun current(): Any?
}
