package evdarix.milibrisreader

import android.view.View
import com.evdarix.onereader.databinding.OrToolbarBinding

/** Shows the reader toolbar's buttons that the issue supports. */
object ToolbarBinder {
    /** The summary button needs the summary enabled; searching needs an issue with articles. */
    fun bind(toolbar: OrToolbarBinding, showSummary: Boolean, hasArticles: Boolean) {
        toolbar.summaryButton.visibility = if (showSummary) View.VISIBLE else View.GONE
        toolbar.searchButton.visibility = if (hasArticles) View.VISIBLE else View.GONE
    }
}
