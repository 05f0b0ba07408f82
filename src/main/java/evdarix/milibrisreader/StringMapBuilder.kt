package evdarix.milibrisreader

/**
 * A string map filled entry by entry; build() gives the map itself.
 */
class StringMapBuilder : LinkedHashMap<String, String>() {
    fun build(): StringMapBuilder = this
}
