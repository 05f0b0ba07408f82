package evdarix.milibrisreader

import android.view.View

/** The empty row at the end of a native article, which keeps its last block above the bottom bar. */
class ArticleBottomPaddingViewHolder(itemView: View) : ModelViewHolder(itemView)
