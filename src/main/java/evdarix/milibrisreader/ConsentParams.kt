package evdarix.milibrisreader

/**
 * The identifiers a consent check-for-update call is made with: first the app key the consent
 * platform knows the app by (sent as languageTag), then the reader's stored id.
 */
data class ConsentParams(val languageTag: String, val readerId: String)
