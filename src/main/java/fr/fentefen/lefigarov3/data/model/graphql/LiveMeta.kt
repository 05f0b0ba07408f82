/*
 * Holds the match and sport ids of a live event and answers which of the known sports it belongs
 * to.
 */
package fr.fentefen.lefigarov3.data.model.graphql

class LiveMeta(
    val matchId: String?,
    val sportId: String?
) {

    /**
     * A null or unlisted sportId fails the contains check, so only the four sports in SPORTS with
     * a non-empty match id count as valid.
     */
    fun isValid(): Boolean {
        return SPORTS.contains(sportId) && !matchId.isNullOrEmpty()
    }

    /**
     * Basketball and tennis, although valid, are excluded here.
     */
    fun canHaveLiveCardInHP(): Boolean {
        return sportId == FOOTBALL || sportId == RUGBY
    }

    fun isTennis(): Boolean {
        return sportId == TENNIS
    }

    companion object {
        const val FOOTBALL = "football"
        const val RUGBY = "rugby"
        const val TENNIS = "tennis"
        const val BASKET = "basket"
        val SPORTS = arrayListOf(
            TENNIS,
            FOOTBALL,
            BASKET,
            RUGBY
        )
    }
}
