package fr.fentefen.lefigarov3.data.model.graphql

/**
 * An article's product block: the product's EAN and title, its photo, and its offers new and
 * used, cheapest first.
 */
class ProductBlock(
    site: String,
    publicationId: String,
    photo: String?,
    neufList: List<ProductBlockOffer>,
    occasionList: List<ProductBlockOffer>
) {
    val ean: String = site
    val title: String = publicationId
    val image: String? = photo
    val newOffers: List<ProductBlockOffer> = neufList
    val usedOffers: List<ProductBlockOffer> = occasionList
}
