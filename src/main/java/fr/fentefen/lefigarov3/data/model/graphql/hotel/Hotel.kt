package fr.fentefen.lefigarov3.data.model.graphql.hotel

import com.google.android.gms.maps.model.LatLng
import fr.fentefen.lefigarov3.data.model.graphql.Link

/**
 * The hotel an article reviews: name, standing, address, price, services, reviews and how to
 * book it.
 */
class Hotel(
    val name: String?,
    val stars: Int = 0,
    val isPalace: Boolean = false,
    val score: String?,
    val startPrice: String?,
    val address: Address?,
    val services: List<HotelServiceType>?,
    val mainReview: Review?,
    val otherReviews: List<Review>?,
    val bookingLink: Link?,
    val bookingPhone: String?
) {
    /**
     * Where the hotel is: the full address, the city and country line, and its map position.
     */
    class Address(val fullText: String?, val cityCountry: String?, private val latitude: Double?, private val longitude: Double?) {

        val position: LatLng?
            get() = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
    }
}
