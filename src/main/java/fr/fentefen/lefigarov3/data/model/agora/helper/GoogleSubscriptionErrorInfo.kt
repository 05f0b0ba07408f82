/*
 * Wraps a subscription error's nullable internal code and returns true only when it equals the
 * companion constant, so a null code gives false.
 */
package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

@Keep
class GoogleSubscriptionErrorInfo(
    val internal_code: Int?
) {
    fun isLongTimeAgoExpiredSubscription(): Boolean {
        return internal_code != null && internal_code == SUBSCRIPTION_EXPIRED_LONG_TIME_AGO_IN_A_GALAXY_FAR_FAR_AWAY
    }

    companion object {
        const val SUBSCRIPTION_EXPIRED_LONG_TIME_AGO_IN_A_GALAXY_FAR_FAR_AWAY: Int = 7
    }
}
