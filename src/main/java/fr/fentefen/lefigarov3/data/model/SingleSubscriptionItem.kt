/*
 * Holds a subscription plan number, -1 when unset, and whether monthly and yearly billing are
 * offered.
 */
package fr.fentefen.lefigarov3.data.model

data class SingleSubscriptionItem(
    val plan: Int = -1,
    val isMonthlyAvailable: Boolean = false,
    val isYearlyAvailable: Boolean = false
)
