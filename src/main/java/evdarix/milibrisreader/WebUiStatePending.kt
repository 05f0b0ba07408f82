package evdarix.milibrisreader

/**
 * The consent page is not ready yet: still [loading], or its engine [uninitialized].
 */
class WebUiStatePending private constructor(private val name: String) : WebUiState() {
    override fun toString(): String = name

    companion object {
        @JvmField
        val loading = WebUiStatePending("loading")

        @JvmField
        val uninitialized = WebUiStatePending("uninitialized")
    }
}
