/*
 * Bundles a product's title, reading direction and pages with optional logo, ad page and starting
 * page.
 */
package com.evdarix.onereader.data.product

data class Product(
    val title: String,
    val subtitle: String?,
    val direction: PageDirection,
    val logoImage: String? = null,
    val pages: List<Page>,
    val hasArticles: Boolean = true,
    val pageNumberAd: Int? = null,
    val initialPage: Int? = null
)
