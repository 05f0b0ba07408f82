package evdarix.milibrisreader

/**
 * Key of one generation of a unit of work: equal for the same id and generation.
 */
data class SharedConfig(val id: String, val generation: Int)
