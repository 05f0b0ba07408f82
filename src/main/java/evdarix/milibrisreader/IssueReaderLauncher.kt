/*
 * Opens a kiosk issue in OneReaderActivity at the page stored for it, after sending an analytics
 * event. openIssue reads the stored page and adds the open type to the stats map. It then
 * configures ReaderSettings and points an XmlPdfReaderDataSource at the issue's content directory.
 * Last, it starts the activity with a listener that receives the same stats map, preferences and
 * issue.
 */
package evdarix.milibrisreader

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.reader.XmlPdfReaderDataSource
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.model.kiosk.Issue
import java.io.File

/**
 * Lance OneReader pour un numéro du kiosque, à la dernière page lue.
 */
object IssueReaderLauncher {

    @JvmStatic
    fun openIssue(activity: FragmentActivity?, issue: Issue, openType: String, statSource: String) {
        // A null activity returns silently, so the caller gets no sign that nothing opened.
        if (activity == null) return
        try {
            val prefs = activity.getSharedPreferences(
                "fr.fentefen.lefigarov3.data_last_page",
                Context.MODE_PRIVATE
            )
            // Pages are keyed by issue.id, and an issue with no stored page opens at page 1.
            val targetPage = prefs.getInt(issue.id, 1)

            val stats = issue.getStatMap(statSource)
            // The same map is handed to IssueReaderListener, so open_type also travels with later events.
            stats["open_type"] = openType
            AnalyticsTracker.trackEvent(
                activity,
                21005,
                stats
            )

            val logo = R.drawable.top_bar_logo_light
            val settings = ReaderSettings()
            settings.targetPageNumber = targetPage
            settings.enableSummaryImages = true
            settings.showReaderTutorials = true
            settings.isPrintEnabled = true
            settings.textToSpeechEnabled = true
            settings.textToSpeechPreferredLanguage = "fr-FR"
            settings.logo = logo
            // The light logo serves as both the default logo and the light-mode logo.
            settings.logoLight = logo
            settings.logoDark = R.drawable.top_bar_logo_dark

            val dataSource = XmlPdfReaderDataSource(settings)
            val id: String = issue.id
            // java.io.File drops the trailing slash, so parentFile is filesDir/content; only that
            // directory is created here, not the issue's own folder.
            val filePath = File(activity.filesDir, "content/" + id + "/")
            if (filePath.parentFile?.exists() == false) {
                filePath.parentFile?.mkdirs()
            }
            dataSource.init(activity, filePath.absolutePath)

            val customerInteractor = IssueCustomerInteractor(dataSource)
            val intent = OneReaderActivity.newIntent(
                activity,
                settings,
                dataSource,
                IssueReaderListener(
                    stats,
                    activity,
                    prefs,
                    issue,
                    false
                ),
                customerInteractor,
                null
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppUtils.logError(e)
        }
    }
}
