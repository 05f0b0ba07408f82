package fr.fentefen.lefigarov3.data.model.graphql.helper.favourites

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * One favourite in the server's favourite list: the server's id, the article's GraphQL id, and
 * when it was made or removed (ISO-8601, UTC).
 */
class FavouriteElementResponse(
    val id: String?,
    val graphId: String?,
    val version: Int?,
    val createdAt: String?,
    val deletedAt: String?
) {
    /** createdAt in milliseconds, 0 when absent or unreadable. */
    fun createdTimestamp(): Long {
        val date = createdAt ?: return 0L
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}

/** The list part of a favourite list. */
class FavouriteElementsResponse(val totalCount: Int?, val elements: List<FavouriteElementResponse?>?)
