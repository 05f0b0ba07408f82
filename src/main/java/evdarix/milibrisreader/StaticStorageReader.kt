package evdarix.milibrisreader

/** Stores the consent values handed over by the consent web page. */
interface StaticStorageReader {
    fun saveAll(items: Map<String, String>)
}
