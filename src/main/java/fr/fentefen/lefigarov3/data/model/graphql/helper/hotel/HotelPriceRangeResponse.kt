/*
 * Wraps the single "from" string of a price range, empty by default.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper.hotel

class HotelPriceRangeResponse(
        val from: String = ""
)
