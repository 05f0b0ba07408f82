package evdarix.milibrisreader

/**
 * Android release version split into its numbers; a part missing from the release string is null.
 */
data class SdkVersion(
    val major: Int?,
    val minor: Int?,
    val patch: Int?,
)
