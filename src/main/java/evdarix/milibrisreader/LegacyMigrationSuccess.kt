package evdarix.milibrisreader

/**
 * The rebuild of consent data stored by an older version finished.
 */
data class LegacyMigrationSuccess(val message: String?) : WebViewAction
