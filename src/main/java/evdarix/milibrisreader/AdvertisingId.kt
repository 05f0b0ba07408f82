package evdarix.milibrisreader

/**
 * An advertising id and whether the user opted out of ad tracking.
 */
data class AdvertisingId(val id: String, val isOptOut: Boolean)
