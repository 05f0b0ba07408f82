/*
 * Holds an AppConsent identifier, a build number, PrimeInfo data, a list of locations and a
 * collection time. Every field is nullable, and the nested builder fills them in one call at a
 * time.
 */
package com.valnozo.appconsentlibrary.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the first two properties under the keys appconsentID and buildID, and the
 * others under their own property names.
 */
class PrimeInfoShip(
        @SerializedName("appconsentID") val appConsentId: String?,
        @SerializedName("buildID") val buildId: Int?,
        val data: PrimeInfo?,
        val geolocations: List<Location>?,
        val collectedAt: String?
) {
    /**
     * Every field starts null and each setter takes only non-null values, so any field never set
     * stays null in the built object.
     */
    class Builder(private var appConsentId: String? = null,
                  private var buildId: Int? = null,
                  private var data: PrimeInfo? = null,
                  private var geolocations: List<Location>? = null,
                  private var collectedAt: String? = null) {

        fun appConsentId(appConsentId: String) = apply { this.appConsentId = appConsentId }
        fun buildId(buildId: Int) = apply { this.buildId = buildId }
        fun data(data: PrimeInfo) = apply { this.data = data }
        fun geolocations(locations: List<Location>) = apply { this.geolocations = locations }
        fun collectedAt(collectedAt: String) = apply { this.collectedAt = collectedAt }
        fun build() = PrimeInfoShip(appConsentId = appConsentId, buildId = buildId, data = data, geolocations = geolocations, collectedAt = collectedAt)
    }
}
