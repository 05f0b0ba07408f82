package evdarix.milibrisreader

/** The value read from a store that holds nothing under the key (never null). */
class EmptyValue private constructor() {
    override fun toString(): String = "EmptyValue"

    companion object {
        @JvmField
        val INSTANCE = EmptyValue()
    }
}
