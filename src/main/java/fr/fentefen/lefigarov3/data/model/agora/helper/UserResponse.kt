package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

@Keep
class UserResponse(
        val id: String,
        val username_moderation_status: Int?,
        val legacy_id: Int?,
        val email: String,
        val username: String,
        val first_name: String?,
        val last_name: String?,
        val is_premium: Boolean = false,
        val partner_identifiers: List<PartnerIdentifier?>?
) {

    /**
     * Returns the external_id of the first "evdarix" entry whose id is non-empty. Null entries
     * are skipped, and null is returned when nothing matches.
     */
    fun getEvdarixId(): String? {
        partner_identifiers?.forEach {
            if (it != null && it.source == EVDARIX_SOURCE && it.external_id != null && it.external_id.isNotEmpty()) return it.external_id
        }
        return null
    }

    /**
     * A missing status maps to 0.
     */
    fun getModerationStatus(): Int = this.username_moderation_status ?: 0

    companion object {
        private const val EVDARIX_SOURCE = "evdarix"
    }

    inner class PartnerIdentifier(
            val source: String?,
            val external_id: String?
    )
}
