package evdarix.milibrisreader

/**
 * A unit of work's identity: its id and the generation of its current definition.
 */
interface GioConfig {
    val id: String
    val generation: Int
}
