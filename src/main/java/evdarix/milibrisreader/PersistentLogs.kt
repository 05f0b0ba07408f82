package evdarix.milibrisreader

/**
 * The debug log entries kept across launches, shown and sent from the debug settings screen;
 * [toString] gives them one after the other, separated by blank lines.
 */
object PersistentLogs {
    @JvmField
    val logs: MutableList<Any> = ArrayList()

    override fun toString(): String = logs.joinToString(separator = "") { "$it\n\n" }
}
