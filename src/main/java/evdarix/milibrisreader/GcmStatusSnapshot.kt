package evdarix.milibrisreader

/** The Google Consent Mode statuses of one consent update; null where the update gave none. */
data class GcmStatusSnapshot(
    val analyticsStorage: Boolean?,
    val adStorage: Boolean?,
    val adUserData: Boolean?,
    val adPersonalization: Boolean?,
) {
    /** The last argument tells which statuses were given; the four are kept as passed. */
    constructor(
        analyticsStorage: Boolean?,
        adStorage: Boolean?,
        adUserData: Boolean?,
        adPersonalization: Boolean?,
        given: Int,
    ) : this(analyticsStorage, adStorage, adUserData, adPersonalization)
}
