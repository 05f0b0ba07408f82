package fr.fentefen.lefigarov3.data.model.graphql

import java.text.NumberFormat
import java.util.Locale

/**
 * One merchant's offer in an article's product block: the merchant, its logo, the price and the
 * price before a discount (0 when none), and the buying link.
 */
class ProductBlockOffer(
    branding: String,
    val price: Float,
    oldPrice: Float,
    val link: String,
    val logo: String?
) {
    val merchantName: String = branding

    val previousPrice: Float = oldPrice

    /** The price in euros, written the French way ("12,99 €"). */
    val formattedPrice: String
        get() = format(price)

    val formattedPreviousPrice: String
        get() = format(previousPrice)

    private fun format(value: Float): String = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(value.toDouble())
}
