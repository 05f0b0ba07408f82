package evdarix.milibrisreader

/**
 * Reads VAST offsets: "HH:MM:SS[.mmm]" times in milliseconds and "NN%" percentages; -1 when the
 * text is not of that form.
 */
object OffsetParser {
    private val TIME = Regex("""(\d+):(\d{1,2}):(\d{1,2})(?:\.(\d{1,3}))?""")
    private val PERCENT = Regex("""(\d{1,3})%""")

    fun parseTime(text: String): Int {
        val match = TIME.matchEntire(text.trim()) ?: return -1
        val (h, m, s, ms) = match.destructured
        return ((h.toInt() * 3600 + m.toInt() * 60 + s.toInt()) * 1000) + (if (ms.isEmpty()) 0 else ms.padEnd(3, '0').toInt())
    }

    fun parsePercentage(text: String): Int {
        val match = PERCENT.matchEntire(text.trim()) ?: return -1
        val value = match.groupValues[1].toInt()
        return if (value in 0..100) value else -1
    }
}
