package fr.fentefen.lefigarov3.data.model

/**
 * A live stream the app announces: its key, title, stream address and start time (epoch
 * milliseconds). Lives sort by start time.
 */
class Live(
    val key: String?,
    val title: String?,
    val streamUrl: String?,
    val startDate: Long = 0L
) : Comparable<Live> {

    override fun compareTo(other: Live): Int = startDate.compareTo(other.startDate)
}
