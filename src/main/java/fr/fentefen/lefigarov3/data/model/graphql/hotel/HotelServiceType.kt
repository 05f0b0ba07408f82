/*
 * Maps hotel service keys to enum constants, each holding its key, a string resource and a
 * drawable resource. Each constant's ApiValue annotation repeats its id.
 */
package fr.fentefen.lefigarov3.data.model.graphql.hotel

import fr.fentefen.lefigarov3.R
import evdarix.milibrisreader.ApiValue

enum class HotelServiceType(val id: String, val stringId: Int, val gfxId: Int) {
    @ApiValue("gym") SPORT("gym", R.string.graphql_hotel_service_sport, R.drawable.hotel_services_sport),
    @ApiValue("garden") GARDEN("garden", R.string.graphql_hotel_service_garden, R.drawable.hotel_services_garden),
    @ApiValue("pool") POOL("pool", R.string.graphql_hotel_service_pool, R.drawable.hotel_services_pool),
    @ApiValue("disabled-access") HANDICAP("disabled-access", R.string.graphql_hotel_service_handicap, R.drawable.hotel_services_handicap),
    @ApiValue("restaurant") RESTAURANT("restaurant", R.string.graphql_hotel_service_restaurant, R.drawable.hotel_services_restaurant),
    @ApiValue("bar") BAR("bar", R.string.graphql_hotel_service_bar, R.drawable.hotel_services_bar),
    @ApiValue("gourmet-table") TABLE("gourmet-table", R.string.graphql_hotel_service_table, R.drawable.hotel_services_table),
    @ApiValue("parking") PARKING("parking", R.string.graphql_hotel_service_parking, R.drawable.hotel_services_parking),
    @ApiValue("rooftop") ROOF("rooftop", R.string.graphql_hotel_service_roof, R.drawable.hotel_services_roof),
    @ApiValue("spa") SPA("spa", R.string.graphql_hotel_service_spa, R.drawable.hotel_services_spa);

    companion object {
        /**
         * Scans all ten constants for an exact, case-sensitive id match, so "gym" gives SPORT
         * while "Gym" or an unknown key gives null. It compares against id only, not the
         * annotation, so the two must stay equal for both lookups to agree.
         */
        fun get(id: String) : HotelServiceType? {
            for (service in HotelServiceType.values()) {
                if (id == service.id) {
                    return service
                }
            }

            return null
        }
    }
}
