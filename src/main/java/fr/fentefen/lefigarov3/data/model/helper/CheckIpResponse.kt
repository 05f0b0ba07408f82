/*
 * Holds an access flag, defaulting to false, and an optional partner name and location.
 */
package fr.fentefen.lefigarov3.data.model.helper

class CheckIpResponse(
    val access: Boolean = false,
    val partner: Partner?
) {
    inner class Partner(
        val name: String?,
        val location: String?
    )
}
