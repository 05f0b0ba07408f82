/*
 * Renders a native article as a list of typed rows. getItemViewType reports each item's
 * NativeArticleType ordinal, and onCreateViewHolder turns that ordinal back into the enum through
 * VIEW_TYPES to choose a layout and holder class. onBindViewHolder binds the model and hooks its
 * alertModelUpdated callback so that later settings changes restyle the same holder.
 * onViewRecycled lets the base class handle the holder and then releases it. The item list and
 * diffing come from the ItemListUpdater base, built with ItemDiffCallback(3).
 */
package evdarix.milibrisreader

import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.utils.inflate
import fr.fentefen.lefigarov3.R

class ArticleAdapter : ItemListUpdater(ItemDiffCallback(3)) {

    /**
     * The view type is the enum ordinal, which only round-trips because VIEW_TYPES holds the same
     * values() order; an item that is not ArticleTextSettings, or whose type is not a
     * NativeArticleType, fails the cast here.
     */
    override fun getItemViewType(position: Int) = ((getItem(position) as ArticleTextSettings).type as NativeArticleType).ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The callback is reassigned on every bind, so the model refreshes the holder it was most
        // recently bound to.
        val item = getItem(position) as ArticleItemModel
        // The model's settings changes restyle the row that shows it.
        item.alertModelUpdated = { (holder as ModelViewHolder).refreshModel(item) }
        (holder as ModelViewHolder).bindModel(item)
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, a viewType of 0 gives the first NativeArticleType constant. The when is
        // exhaustive over the enum, so a new constant needs its own branch here.
        val type = VIEW_TYPES[viewType]
        return when (type) {
            // Most types share ArticleViewHolder and differ only in layout and integer argument;
            // image, section and bottom padding get dedicated holders, and note and quote use
            // ArticleTypedViewHolder.
            NativeArticleType.ARTICLE_HEADER -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_header_full_height_holder), 1)
            NativeArticleType.ARTICLE_HEADER_HALF_HEIGHT -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_header_half_height_holder), 2)
            NativeArticleType.ARTICLE_HEADER_WITHOUT_IMAGE -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_header_without_image_holder), 4)
            NativeArticleType.ARTICLE_HEADER_HALF_WIDTH -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_header_half_width_holder), 3)

            NativeArticleType.ARTICLE_PARAGRAPH -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_paragraph_holder), 6)
            NativeArticleType.ARTICLE_IMAGE -> ArticleImageViewHolder(parent.inflate(R.layout.or_article_native_image_holder))
            NativeArticleType.ARTICLE_HEADING -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_heading_holder), 6)
            NativeArticleType.ARTICLE_SUB_THEME -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_sub_theme_holder), 6)
            NativeArticleType.ARTICLE_INTERTITLE -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_intertitle_holder), 6)
            NativeArticleType.ARTICLE_QUESTION -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_question_holder), 6)
            NativeArticleType.ARTICLE_ANSWER -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_answer_holder), 6)
            NativeArticleType.ARTICLE_NOTE -> ArticleTypedViewHolder(parent.inflate(R.layout.or_article_native_note_holder), 0)
            NativeArticleType.ARTICLE_CAPTION -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_caption_holder), 6)
            NativeArticleType.ARTICLE_QUOTE -> ArticleTypedViewHolder(parent.inflate(R.layout.or_article_native_quote_holder), 1)
            NativeArticleType.ARTICLE_QUOTE_AUTHOR -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_quote_author_holder), 6)

            NativeArticleType.ARTICLE_SECTION -> ArticleNativeSectionViewHolder(parent.inflate(R.layout.or_article_native_section_holder))
            NativeArticleType.PARENT_ISSUE -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_parent_issue_holder), 7)
            NativeArticleType.NEXT_ARTICLE -> ArticleViewHolder(parent.inflate(R.layout.or_article_next_article_holder), 5)
            NativeArticleType.BOTTOM_PADDING -> ArticleBottomPaddingViewHolder(parent.inflate(R.layout.or_article_native_bottom_pading))
            NativeArticleType.ARTICLE_DROP_CAP -> ArticleViewHolder(parent.inflate(R.layout.or_article_native_dropcap_holder), 0)
        }
    }

    /**
     * The cast assumes every holder this adapter creates is a ModelViewHolder; super runs first,
     * so the base handling sees the holder before release clears it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ModelViewHolder).let {
            super.onViewRecycled(it)
            it.release()
        }
    }

    companion object {
        /**
         * Cached once because values() builds a new array on each call, and onCreateViewHolder
         * indexes it for every holder it creates.
         */
        @JvmField
        val VIEW_TYPES = NativeArticleType.values()
    }
}
