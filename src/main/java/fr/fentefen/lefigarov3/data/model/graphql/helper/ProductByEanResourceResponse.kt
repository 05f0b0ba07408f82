/*
 * Parses a product lookup by EAN into a product block of merchant offers. getProductBlock walks
 * the nested data, keeps the first non-empty offer image as the photo and lets each offer add
 * itself through addOffer into a new list or a used list owned by the caller. Offers failing any
 * check are dropped silently. If both lists end empty the result is null; otherwise each list is
 * sorted by ascending price.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlock
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlockOffer

/**
 * The nested response types are inner classes, so each instance is tied to an enclosing response.
 */
class ProductByEanResourceResponse(val data: ProductByEanDataResponse?) {
    inner class ProductByEanDataResponse (val contentCommerceQueries: ProductByEanCommerceResponse?)
    inner class ProductByEanCommerceResponse (val productByEan: ProductByEanInnerResponse?)
    inner class ProductByEanInnerResponse (val offers: List<ProductByEanOfferResponse?>?)
    inner class ProductByEanOfferResponse (
            val merchant: ProductByEanMerchantResponse?,
            val price: ProductByEanPriceResponse?,
            val image: Image,
            val state: String?,
            val affiliateLinks: List<ProductByEanAffiliateLinkResponse?>?
    ) {
        /**
         * Appends this offer to one of the two caller-owned lists only when the state is USED or
         * NEW, the merchant has non-empty branding, the current price is non-empty and the
         * affiliate links list is non-empty. Each failed condition returns without adding
         * anything.
         */
        fun addOffer(neufList: ArrayList<ProductBlockOffer>, occasionList: ArrayList<ProductBlockOffer>) {
            if (state == STATE_USED || state == STATE_NEW) {
                merchant?.let {
                    val branding = it.branding
                    if (!branding.isNullOrEmpty()) {
                        val priceResponse = price
                        if (priceResponse != null) {
                            priceResponse.current?.let { price ->
                                if (price.isNotEmpty()) {
                                    affiliateLinks?.let { linksResponse ->
                                        if (!linksResponse.isNullOrEmpty()) {
                                            // Prices arrive as strings that may use a comma
                                            // decimal separator, so "12,99" becomes 12.99f.
                                            // Unparsable text becomes 0, which the price check
                                            // below then rejects.
                                            val currentPrice = try {
                                                price.replace(",", ".").toFloat()
                                            } catch (e: Exception) {
                                                0f
                                            }
                                            // The struck-through price is optional: a missing,
                                            // empty or unparsable value all give 0.
                                            val oldPrice = priceResponse.striked?.let {
                                                if (it.isNotEmpty()) {
                                                    try {
                                                        it.replace(",", ".").toFloat()
                                                    } catch (e: Exception) {
                                                        0f
                                                    }
                                                } else {
                                                    0f
                                                }
                                            } ?: 0f

                                            var buyLink: String? = null
                                            // Takes the first link of type BUY with a non-empty
                                            // URL and ignores other link types. If none qualifies,
                                            // no offer is added.
                                            for (response in linksResponse) {
                                                if (response?.url?.isNotEmpty() == true && response.type == BUY_LINK) {
                                                    buyLink = response.url
                                                    break
                                                }
                                            }

                                            // A zero or negative price is excluded here, so a
                                            // currentPrice of 0 from a failed parse never produces
                                            // an offer.
                                            if (currentPrice > 0 && buyLink?.isNotEmpty() == true) {
                                                val offer = ProductBlockOffer(
                                                        branding = branding,
                                                        price = currentPrice,
                                                        oldPrice = oldPrice,
                                                        link = buyLink?: "",
                                                        logo = it.logo?.url)

                                                // Since state is USED or NEW at this point, anything
                                                // not NEW goes to the used list.
                                                if (state == STATE_NEW) {
                                                    neufList.add(offer)
                                                } else {
                                                    occasionList.add(offer)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    inner class ProductByEanMerchantResponse (val branding: String?, val logo: Image?)
    inner class ProductByEanPriceResponse (val current: String?, val striked: String?)
    inner class ProductByEanAffiliateLinkResponse (val url: String?, val type: String?)

    companion object {
        const val STATE_USED = "USED"
        const val STATE_NEW = "NEW"
        const val BUY_LINK = "BUY"
    }

    /**
     * site and publicationId are copied into the result unchanged.
     */
    fun getProductBlock(site: String, publicationId: String): ProductBlock? {
        var photo: String? = null
        val neufList = ArrayList<ProductBlockOffer>()
        val occasionList = ArrayList<ProductBlockOffer>()

        data?.let {
            it.contentCommerceQueries?.let {
                it.productByEan?.let {
                    if (!it.offers.isNullOrEmpty()) {
                        it.offers.forEach {
                            // Keeps the first non-empty image URL, taken even from offers that
                            // addOffer later rejects. An empty URL is replaced by a later one.
                            if (photo.isNullOrEmpty()) {
                                photo = it?.image?.url
                            }

                            it?.addOffer(neufList, occasionList)
                        }
                    }
                }
            }
        }

        return if (neufList.isEmpty() && occasionList.isEmpty()) {
            null
        } else {
            // Sorted ascending by price. sortBy is stable, so offers with equal prices keep their
            // response order.
            if (neufList.size > 1) {
                neufList.sortBy { it.price }
            }

            if (occasionList.size > 1) {
                occasionList.sortBy { it.price }
            }

            ProductBlock(site = site,
                    publicationId = publicationId,
                    photo = photo,
                    neufList = neufList,
                    occasionList = occasionList)
        }
    }
}
