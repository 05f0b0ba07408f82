package evdarix.milibrisreader

/** Text helpers: placeholder replacement and null-safe comparison. */
object StringExtensions {
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    /** True when both are null or equal, ignoring case when asked. */
    @JvmStatic
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)
}
