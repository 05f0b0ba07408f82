package evdarix.milibrisreader

/** The consent callback handler in place while no screen listens: it ignores every event. */
object EmptyHandler : (Any?) -> Unit {
    override fun invoke(event: Any?) = Unit
}
