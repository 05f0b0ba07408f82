package fr.fentefen.lefigarov3.data.model.helper

/**
 * The input of the request adding a family member to a subscription: the purchase it is shared
 * from and the invited person's first name, last name and email, serialised as JSON.
 */
class InviteFamilyWsJson(
    val purchaseId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?
)
