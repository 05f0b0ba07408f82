package evdarix.milibrisreader

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.utils.ThreadExtKt.runOnBGThread
import fr.fentefen.lefigarov3.R

/**
 * Base holder for a page view. imageBound records that bindPage has run.
 */
abstract class PageViewHolder(
    view: View,
    @JvmField val pageActions: AssetsRepository
) : RecyclerView.ViewHolder(view) {
    @JvmField
    var imageBound: Boolean = false

    abstract fun bindContent()

    fun bindPage(pageImage: ImageView, page: Page, clickListener: PlayerStateListener?, scrollHolder: ArticlesScrollHolder) {
        val imageLayout = pageImage.layoutParams as ConstraintLayout.LayoutParams
        // The page ratio becomes the ConstraintLayout dimension ratio, e.g. 0.75 gives "0.75".
        imageLayout.dimensionRatio = page.ratio.toString()
        pageImage.layoutParams = imageLayout
        // The placeholder shows until the background load replaces it.
        pageImage.setImageResource(R.drawable.or_flatplan_holder)

        val zoneScrollListener = ArticlesScrollHolder(PageImageListener(0, pageImage, scrollHolder))
        // Loads the page image off the main thread
        runOnBGThread { PageBackgroundTask(this, page, pageImage, zoneScrollListener, 3).run() }
        pageImage.setOnClickListener(ClickDispatcher2(21, clickListener, page))

        // Set before the background load finishes.
        imageBound = true
    }
}
