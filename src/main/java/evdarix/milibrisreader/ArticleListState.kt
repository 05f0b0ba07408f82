package evdarix.milibrisreader

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.onereader.utils.inflate
import fr.fentefen.lefigarov3.R

/** The article pager's pages: a native article as its list of blocks, a web article in a web view. */
class ArticleListState : ItemListUpdater(ItemDiffCallback(0)) {

    override fun getItemViewType(position: Int) = ((getItem(position) as ArticleModel).type as ArticlesPageItemType).ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as PageModel
        // The model's settings changes restyle the row that shows it.
        item.alertModelUpdated = { (holder as ModelViewHolder).refreshModel(item) }
        (holder as ModelViewHolder).bindModel(item)
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ArticlesPageItemType.values()[viewType]) {
            ArticlesPageItemType.NATIVE -> ArticlesPageViewHolder(parent.inflate(R.layout.or_articles_page_native_holder).apply {
                (this as RecyclerView).layoutManager = LinearLayoutManager(context)
            })
            ArticlesPageItemType.WEB -> parent.inflate(R.layout.or_articles_page_web_holder).let { view ->
                // The web holder drives the web view through its binding (container, webView).
                ArticleWebViewHolder(view, 0).apply {
                    _binding = Counters(0).apply {
                        container = view
                        webView = view.findViewById(R.id.webView)
                    }
                }
            }
            else -> ArticleWebViewHolder(FrameLayout(parent.context), viewType)
        }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ModelViewHolder).let {
            super.onViewRecycled(it)
            it.release()
        }
    }
}
