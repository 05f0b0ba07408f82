package evdarix.milibrisreader

/** Marks a state that holds no value yet. */
object NoValue {
    @JvmField
    val marker = Any()
}
