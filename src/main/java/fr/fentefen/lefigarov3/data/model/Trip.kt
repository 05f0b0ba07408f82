/*
 * Holds a trip offer with its links, headline, optional price and image, and a duration given as
 * periodTime in periodUnit.
 */
package fr.fentefen.lefigarov3.data.model

class Trip(
    val url: String,
    val headline: String,
    val ctaUrl: String,
    val priceFrom: String?,
    val imageUrl: String?,
    val periodUnit: String?,
    val periodTime: Int
) {
    companion object {
        private const val DAY = "DAY"
        private const val WEEK = "WEEK"
    }

    /**
     * Matches periodUnit exactly and case-sensitively; a null or any other unit makes both isDay
     * and isWeek false.
     */
    val isDay: Boolean
        get() = periodUnit == DAY

    val isWeek: Boolean
        get() = periodUnit == WEEK

}
