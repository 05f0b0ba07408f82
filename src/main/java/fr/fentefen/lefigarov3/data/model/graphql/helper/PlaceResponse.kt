/*
 * Describes a place by id and type and tells whether it is usable.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

class PlaceResponse(
    val id: String?,
    val placeType: String?
) {
    companion object {
        val CORRECT_PLACE_TYPES = listOf(
            "LOCALITY",
            "COUNTRY",
            "ADMINISTRATIVE_AREA_LEVEL_1",
            "ADMINISTRATIVE_AREA_LEVEL_2",
            "ADMINISTRATIVE_AREA_LEVEL_3",
            "ADMINISTRATIVE_AREA_LEVEL_4",
            "ADMINISTRATIVE_AREA_LEVEL_5"
        )
    }

    /**
     * True only when placeType is one of the listed types and id is non-null and non-empty. A null
     * placeType never matches.
     */
    fun isCorrectType(): Boolean {
        if (CORRECT_PLACE_TYPES.contains(placeType)) {
            if (id != null && id.isNotEmpty()) {
                return true
            }
        }

        return false
    }
}
