package fr.fentefen.lefigarov3.data.model.graphql

/**
 * The account's ad targeting keywords: its roles and offer slugs (comma-separated), whether it is
 * premium and whether it comes through a partner.
 */
class UserAdKeywords(
    val roles: String?,
    val offers: String?,
    val isPremium: Boolean,
    val hasPartner: Boolean
)
