package evdarix.milibrisreader

/** Parses a page's box file: page size keys and the list of its boxes. */
object BoxFileParser {
    @JvmStatic
    fun parse(path: String): Map<String, Any?> = BoxFileDecoder.instance.decode(path)
}
