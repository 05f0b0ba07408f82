/*
 * Carries a subscription status and an optional support deeplink.
 */
package fr.fentefen.lefigarov3.data.model.helper

data class WebviewSubscriptionSend(
    val status: String,
    val subscriptionSupportDeeplink: String?
)
