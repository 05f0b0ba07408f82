package fr.fentefen.lefigarov3.data.model.helper

class InviteFamilyStateHelper(
    val totalSlots: Int,
    var freeSlots: Int,
    val purchaseId:String,
    var isInInviteState: Boolean = true,
    var invitedFamilyName : String? = null
) {

    /**
     * Builds a new map on each call, so it reflects the current freeSlots value. The location
     * entry is always the fixed string "hp".
     */
    fun getStatMap(): Map<String, Any?> {
        val properties: MutableMap<String, Any?> = HashMap()
        properties["max_beneficiaries"] = totalSlots
        properties["remaining_beneficiaries_count"] = freeSlots
        properties["location"] = "hp"
        return properties;
    }

}
