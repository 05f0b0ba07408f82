package evdarix.milibrisreader

/**
 * The rebuild of consent data stored by an older version failed.
 */
data class LegacyMigrationFailure(val message: String?) : WebViewAction
