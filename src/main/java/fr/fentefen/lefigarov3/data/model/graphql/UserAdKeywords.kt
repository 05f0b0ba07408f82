package fr.fentefen.lefigarov3.data.model.graphql

/**
 * What of the account the ads may be targeted on: its roles and offers (slugs joined by commas),
 * whether it is premium and whether it comes through a partner.
 */
class UserAdKeywords(
    val roles: String,
    val offers: String,
    val isPremium: Boolean,
    val isPartner: Boolean
)
