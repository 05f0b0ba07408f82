package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the mutation adding a family member to a subscription: the beneficiary created, or
 * the errors.
 */
class InviteFamilyResponse(val data: InviteFamilyDataResponse?, val errors: List<ErrorResponse>?) {

    class InviteFamilyDataResponse(val accountMutations: AccountMutationsResponse?)

    class AccountMutationsResponse(val addBeneficiary: BeneficiaryResponse?)

    class BeneficiaryResponse(val id: String?, val userId: String?, val firstName: String?, val lastName: String?, val email: String?)

    class ErrorResponse(val message: String?)

    /** The beneficiary was added. */
    fun isOk(): Boolean = errors.isNullOrEmpty() && data?.accountMutations?.addBeneficiary != null

    fun getErrorMessage(): String? = errors?.firstOrNull { !it.message.isNullOrEmpty() }?.message
}
