package evdarix.milibrisreader

/** String and lazy-value helpers shared by the consent screens and the config code. */
object StringUtils2 {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: String?): Boolean = text == null || text.isBlank()

    /** A value of [owner] made by [create] on first use, on the owner's (main) thread only. */
    @JvmStatic
    fun <T> swap(owner: Any, create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, create)
}
