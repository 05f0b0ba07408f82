package evdarix.milibrisreader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder of the reader's lists: binds a display model to its views, restyles it on update
 * and frees what it holds when recycled.
 */
abstract class ModelViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    /** The model last bound, or null before the first bind. */
    var model: DisplayItem? = null

    open fun bindModel(displayModel: DisplayItem) {
        model = displayModel
        onModelBound(displayModel)
    }

    open fun refreshModel(displayModel: DisplayItem) {
        model = displayModel
        onModelUpdated(displayModel)
    }

    /** Article blocks go to the article overload; other models are left to subclasses. */
    open fun onModelBound(displayModel: DisplayItem) {
        if (displayModel is ArticleItemModel) {
            onModelBound(displayModel)
        }
    }

    open fun onModelUpdated(displayModel: DisplayItem) {
        if (displayModel is ArticleItemModel) {
            onDisplayModeChanged(displayModel)
        }
    }

    open fun onModelBound(item: ArticleItemModel) = Unit

    open fun onDisplayModeChanged(item: ArticleItemModel) = Unit

    open fun onViewRecycled() = Unit

    /** Called by the adapter when the row is recycled. */
    fun release() {
        model = null
        onViewRecycled()
    }
}
