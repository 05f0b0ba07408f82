/*
 * Turns a user-info response of user, offers and roles into a User model. Three private computed
 * properties derive the premium level, the stat role and the capping flag, mostly from offer
 * slugs. getUser combines them with the ad keywords. Each value is recomputed on every call from
 * the constructor's read-only fields, so no state is shared between calls.
 */
package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep
import fr.fentefen.lefigarov3.data.model.graphql.User
import fr.fentefen.lefigarov3.data.model.graphql.UserAdKeywords
import kotlin.math.max

@Keep
class UserMeResponse(val user: UserResponse, val offers: List<OfferResponse>?, val roles: List<String>?) {

    /**
     * The JVM name avoids a clash with the getter that Kotlin generates for the user property.
     */
    @JvmName("getUser_2")
    fun getUser(): User {
        // A null or empty list gives an empty string; roles a and b give "a,b".
        val rolesSlugs = if (roles?.isNotEmpty() == true) roles.joinToString(",") else ""
        val offerSlugs = if (offers?.isNotEmpty() == true) offers.joinToString(",", transform = OfferResponse::slug) else ""
        // The last flag is true whenever partner_identifiers has at least one entry, even if that
        // entry is null.
        val keywords = UserAdKeywords(rolesSlugs, offerSlugs, user.is_premium, user.partner_identifiers != null && user.partner_identifiers.isNotEmpty())
        // A missing legacy_id falls back to 0.
        return User(user.id, user.legacy_id ?: 0, user.email, user.first_name, user.last_name, user.username, premiumLevel, statRole, keywords, user.getEvdarixId(), isCappingPremium, user.getModerationStatus())
    }

    /**
     * Takes the highest PREMIUM_LEVEL value among the offer slugs and ignores unknown slugs;
     * offers access and club give max(1, 2) = 2, and no offers give 0.
     */
    private val premiumLevel: Int
        get() {
            var result = 0
            if (offers != null) {
                for (offer in offers) {
                    val offerLevel = PREMIUM_LEVEL[offer.slug]
                    if (offerLevel != null) {
                        result = max(result, offerLevel)
                    }
                }
            }

            // Lets someone with role "fenbelix_premium" or "bourse_premium" without offers have level 1.
            if (result == 0 && (roles?.contains(FENBELIX_PREMIUM_ROLE) == true || roles?.contains(BOURSE_PREMIUM_ROLE) == true)) {
                result = 1
            }
            return result
        }

    private val statRole: String?
        get() = offers?.takeIf { it.isNotEmpty() }?.joinToString("_", transform = OfferResponse::slug)

    private val isCappingPremium: Boolean
        get() {
            // Returns true at the first slug found in CAPPING_PREMIUM_OFFERS; null or empty offers
            // give false.
            offers?.forEach {
                if (CAPPING_PREMIUM_OFFERS.contains(it.slug)) return true
            }
            return false
        }

    companion object {
        private const val FENBELIX_PREMIUM_ROLE = "fenbelix_premium"
        private const val BOURSE_PREMIUM_ROLE = "bourse_premium"

        /**
         * Maps slugs to levels 1 to 3; a slug absent here adds nothing to premiumLevel.
         */
        val PREMIUM_LEVEL = hashMapOf(
            "premium_plus" to 3,
            "privilege" to 3,
            "premium" to 2,
            "semaine" to 2,
            "weekend" to 2,
            "club" to 2,
            "quotidien" to 2,
            "access" to 1,
            "leparticulier_numerique" to 1,
            "bourse" to 1
        )

        /**
         * This is checked separately from PREMIUM_LEVEL, so an offer of only privilege gives level
         * 3 but no capping.
         */
        val CAPPING_PREMIUM_OFFERS = listOf(
            "access",
            "premium",
            "premium_plus",
            "club",
            "weekend",
            "semaine",
            "quotidien"
        )
    }
}
