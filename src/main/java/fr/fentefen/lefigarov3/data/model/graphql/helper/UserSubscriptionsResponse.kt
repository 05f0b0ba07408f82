package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.helper.InviteFamilyStateHelper

/**
 * Answer to the user subscriptions query: for a subscription that can be shared, how many family
 * members it allows and how many are already invited.
 */
class UserSubscriptionsResponse(val data: UserSubscriptionsDataResponse?) {

    class UserSubscriptionsDataResponse(val userSubscriptions: List<SubscriptionResponse?>?)

    class SubscriptionResponse(val purchaseId: String?, val maxBeneficiaries: Int?, val beneficiaries: List<Any?>?)

    /** The first shareable subscription with its free slots, null when none can be shared. */
    fun getUserSubscription(): InviteFamilyStateHelper? {
        val subscription = data?.userSubscriptions?.filterNotNull()?.firstOrNull {
            (it.maxBeneficiaries ?: 0) > 0 && !it.purchaseId.isNullOrEmpty()
        } ?: return null
        val total = subscription.maxBeneficiaries ?: 0
        val used = subscription.beneficiaries?.size ?: 0
        return InviteFamilyStateHelper(total, maxOf(total - used, 0), subscription.purchaseId!!)
    }
}
