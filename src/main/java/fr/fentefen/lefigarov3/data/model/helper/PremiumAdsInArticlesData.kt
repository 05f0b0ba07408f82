/*
 * Holds an optional list of integers under premiumAdsInArticles.
 */
package fr.fentefen.lefigarov3.data.model.helper

data class PremiumAdsInArticlesData(val premiumAdsInArticles: List<Int>?)
