package evdarix.milibrisreader

/**
 * Builds the fixed set of table names an observer is registered for.
 */
object TableSets {
    fun build(names: Set<String>): Set<String> = LinkedHashSet(names)
}
