/*
 * Maps the configured paywall variant number to the restricted-article layout resource to inflate,
 * falling back to the DEFAULT layout when the number matches no entry's id.
 */
package fr.fentefen.lefigarov3.data.model

import androidx.annotation.LayoutRes
import fr.fentefen.articledetails.R
import fr.fentefen.lefigarov3.CommonsBase

enum class PaywallVersion(val id: Int, @LayoutRes val layoutId: Int) {
    DEFAULT(0, R.layout.view_article_new_restricted),
    V1(1, R.layout.view_article_new_restricted_v1),
    V2(2, R.layout.view_article_new_restricted_v2);

    companion object {
        @get:LayoutRes
        val layoutToUse: Int
            get() {
                // For example, a paywallVariant of 2 yields V2's layout, while 7 matches no id and
                // keeps DEFAULT.
                var configuration = DEFAULT
                values().forEach {
                    if (it.id == CommonsBase.sConfiguration.paywallVariant) {
                        configuration = it
                        return@forEach
                    }
                }
                return configuration.layoutId
            }
    }
}
