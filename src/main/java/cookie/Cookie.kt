package cookie

import androidx.annotation.Keep

/**
 * The audience-measurement visitor cookie sent with each event: its id, first and last update
 * times (epoch millis as text), day and month visit counters and the first id ever assigned.
 */
@Keep
class Cookie(
    var id: String,
    var lastUpdate: String,
    var firstUpdate: String,
    var counterDay: Int,
    var counterMonth: Int,
    var idIntCookie: String
)
