package evdarix.milibrisreader

/**
 * Replaces every occurrence of a literal text in a string.
 */
object StringReplace {
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
