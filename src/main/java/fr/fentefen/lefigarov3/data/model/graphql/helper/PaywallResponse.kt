package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Holds paywall text and reading figures, each defaulting to empty or zero.
 */
class PaywallResponse(val text: String = "",
                      val remainingToReadPercent: Int = 0,
                      val charsBefore: Int = 0
) {
}
