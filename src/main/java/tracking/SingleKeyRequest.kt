package tracking

/**
 * The audience cookie of the tracker: visitor id, last and first visit (epoch ms as text), visit
 * counters of the day and month, and the first id ever given.
 */
data class SingleKeyRequest(
    var id: String,
    var lastUpdate: String,
    var firstUpdate: String,
    var counterDay: Int,
    var counterMonth: Int,
    var idIntCookie: String,
)
