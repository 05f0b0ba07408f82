package evdarix.milibrisreader

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.session.ReaderListener
import fr.fentefen.lefigarov3.data.model.kiosk.Issue

/** Follows a kiosk issue in the reader: keeps its last read page and sends its reading stats. */
class IssueReaderListener(
    private val stats: HashMap<String, Any>,
    private val activity: FragmentActivity,
    private val prefs: SharedPreferences,
    private val issue: Issue,
    val fromArticles: Boolean,
) : ReaderListener {

    override fun onIssuePageRead(pageNumber: Int, isCalledFromArticles: Boolean) {
        prefs.edit().putInt(issue.id, pageNumber).apply()
        val pageValues = HashMap<String, Any>(stats)
        pageValues["page_value"] = pageNumber
        AnalyticsTracker.trackEvent(activity, 21001, pageValues)
    }

    override fun onArticlesOpened(article: IArticle) {
        val title = article.title
        if (title.isNullOrEmpty()) return
        val pageValues = HashMap<String, Any>(stats)
        article.firstPage?.let { pageValues["page_value"] = it }
        pageValues["article_title"] = title
        AnalyticsTracker.trackEvent(activity, 21006, pageValues)
    }

    override fun onCloseButtonClickListener() {
        AnalyticsTracker.trackEvent(activity, 21007, stats)
    }
}
