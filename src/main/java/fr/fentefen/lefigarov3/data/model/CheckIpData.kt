package fr.fentefen.lefigarov3.data.model

/**
 * Result of the last check of the network the device is on: a partner network may grant access
 * until expirationTimestamp.
 */
class CheckIpData(
    val lastCheckTimestamp: Long,
    val expirationTimestamp: Long,
    private val access: Boolean,
    val partnerName: String?,
    val partnerLocation: String?,
    val kioskDeviceId: String?
) {
    /** The network grants access and the grant has not expired. */
    val isPremium: Boolean
        get() = access && System.currentTimeMillis() < expirationTimestamp
}
