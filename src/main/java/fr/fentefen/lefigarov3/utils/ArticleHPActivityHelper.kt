/*
 * Starts the single-section category screen, passing the category id and five optional strings as
 * intent extras under fixed keys.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import android.content.Intent
import fr.fentefen.lefigarov3.ui.activities.SingleSectionCategoryActivity

object ArticleHPActivityHelper {

    fun openSingleSectionCategoryActivity(context: Context, categoryId: Long, label: String?, displayLabel: String?, typeRanking: String?, url: String?, location: String?) {
        val intent = Intent(context, SingleSectionCategoryActivity::class.java)
        // The receiving activity must read its extras under these same keys, and any string passed
        // as null arrives as a null extra.
        intent.putExtra("category_id", categoryId)
        intent.putExtra("label", label)
        intent.putExtra("display_label", displayLabel)
        intent.putExtra("type_ranking", typeRanking)
        intent.putExtra("url", url)
        intent.putExtra("location", location)
        context.startActivity(intent)
    }
}
