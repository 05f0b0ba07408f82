package evdarix.milibrisreader

/**
 * The identity an older consent SDK left in the app's preferences: the user id, the consents
 * (as JSON text, when both their hash and expiration were kept) and the external ids JSON.
 */
data class LegacyIdentity(
    val userId: String,
    val consents: String?,
    val externalIds: String?,
)
