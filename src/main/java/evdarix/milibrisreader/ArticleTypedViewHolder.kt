package evdarix.milibrisreader

import android.text.Html
import android.view.View
import com.evdarix.onereader.feature.article.model.ArticleNativeTextModel
import com.evdarix.onereader.feature.base.view.OrTextView
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

/**
 * Holder of a native article's note (kind 0) or quote (kind 1): the row is one text view showing
 * the block's HTML text in the article's display mode and text settings.
 */
class ArticleTypedViewHolder(itemView: View, val kind: Int) : ModelViewHolder(itemView) {
    private val textView = itemView as OrTextView

    override fun onModelBound(item: ArticleItemModel) {
        if (item !is ArticleNativeTextModel) {
            AppLogs.d("cv8", "onModelBound: model wrong type $item")
            return
        }
        // Empty content hides the row and leaves its old text in place.
        if (StringHelpers.isEmpty(item.content)) {
            textView.hide()
        } else {
            textView.text = Html.fromHtml(item.content, 0, null, null)
            textView.show()
        }
        onDisplayModeChanged(item)
        textView.setTextIsSelectable(item.isArticleTextSelectable)
    }

    override fun onDisplayModeChanged(item: ArticleItemModel) {
        if (item !is ArticleNativeTextModel) {
            AppLogs.d("cv8", "onModelUpdated: model wrong type $item")
            return
        }
        item.lineSpacingMultiplier?.let { textView.setLineSpacingMultiplier(it.toDouble()) }
        item.textSizeMultiplier?.let { textView.setTextSizeMultiplier(it.toDouble()) }
        item.onToggleNavListener?.let { listener -> textView.toggleNavListener = listener }
        textView.applyDisplayMode(item.displayMode)
    }
}
