package com.valnozo.appconsentlibrary.model

/**
 * Postal address of the device's position, sent with the device information.
 */
data class PrimeInfoAddress(
    val country: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val street: String? = null
)
