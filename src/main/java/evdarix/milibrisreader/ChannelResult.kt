package evdarix.milibrisreader

/** The outcome of a channel send: the sent value, or a [ClosedResult] when the channel was closed. */
class ChannelResult(val holder: Any?) {
    val isSuccess: Boolean
        get() = holder !is ClosedResult

    override fun toString(): String = if (isSuccess) "Value($holder)" else holder.toString()
}
