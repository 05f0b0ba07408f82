package evdarix.milibrisreader

/** A cache holding files or memory that must be let go of once its owner is done with it. */
interface ReleasableCache {
    fun close()
}
