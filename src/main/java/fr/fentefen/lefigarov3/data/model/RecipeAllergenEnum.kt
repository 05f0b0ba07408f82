/*
 * Links recipe diet and allergen tags, identified by their slug, to the drawable shown for each;
 * any slug that does not match maps to UNDEFINED with a general icon.
 */
package fr.fentefen.lefigarov3.data.model

import androidx.annotation.DrawableRes
import fr.fentefen.lefigarov3.R

/**
 * Each slug must be unique, because getEnum returns the first constant whose slug matches.
 */
enum class RecipeAllergenEnum(val slug: String, @DrawableRes val gfxId: Int) {
    CRU("tout-cru-260112-204286", R.drawable.allergy_cru),
    DETOX("menu-detox-150212-205664", R.drawable.allergy_detox),
    IG_BAS("ig-bas-0", R.drawable.allergy_ig_bas),
    REGIME("minceur-1", R.drawable.allergy_regime),
    REGIME_CETOGENE("cetogene", R.drawable.allergy_regime_cetogene),
    REGIME_PALEO("paleo-0", R.drawable.allergy_regime_paleo),
    SANS_GLUTTEN("100-sans-gluten-240112-206270", R.drawable.allergy_sans_glutten),
    SANS_LACTOSE("sans-lait-301211-205958", R.drawable.allergy_sans_lactose),
    SANS_OEUF("sans-oeuf-1", R.drawable.allergy_sans_oeuf),
    SUPERFOOD("superfood-0", R.drawable.allergy_superfood),
    VEGAN("vegan-1", R.drawable.allergy_vegan),
    VEGETARIEN("menu-100-vegetarien-7168", R.drawable.allergy_vegetarien),
    /**
     * Its empty slug makes getEnum("") return UNDEFINED by a direct match as well as by the
     * fallback.
     */
    UNDEFINED("", R.drawable.allergy_general);

    companion object {

        /**
         * Compares slugs exactly and case-sensitively in declaration order; for example, "vegan-1"
         * gives VEGAN, while "Vegan-1" or "vegan" gives UNDEFINED.
         */
        fun getEnum(slug: String): RecipeAllergenEnum {
            values().forEach {
                if (it.slug == slug) {
                    return it
                }
            }
            return UNDEFINED
        }
    }
}
