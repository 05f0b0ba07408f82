package evdarix.milibrisreader

/**
 * One article entry of an issue's summary: where its files are, where it sits on its pages, and
 * whether it is locked or restricted.
 */
data class SummaryArticle(
    val id: String,
    val file: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val layout: String? = null,
    val category: String? = null,
    val issueNumber: String? = null,
    val issueTitle: String? = null,
    val pageNumber: Int? = null,
    val firstPage: Int? = null,
    val lastPage: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val premium: Boolean = false,
    val restricted: Boolean = false
)
