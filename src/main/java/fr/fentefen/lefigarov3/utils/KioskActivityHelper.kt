/*
 * Opens a downloaded kiosk issue in the external reader. openPdf looks up the last page read for
 * the issue, sends an opening stat and configures ReaderSettings. It then points an
 * XmlPdfReaderDataSource at the issue's content folder and launches OneReaderActivity with a
 * listener. The listener keeps the saved page current and reports page-read, article-opened and
 * close events through StatsManager, all built from the stat map made at the start; every other
 * callback only calls the default implementation.
 */
package fr.fentefen.lefigarov3.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.article.TextToPlayState
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.reader.XmlPdfReaderDataSource
import com.evdarix.reader.advert.EvdaRixPageAdRepository
import fr.fentefen.kiosk.R
import fr.fentefen.lefigarov3.data.model.kiosk.Issue
import fr.fentefen.lefigarov3.data.stats.StatsManager

object KioskActivityHelper {

    fun openPdf(activity: Activity?, issue: Issue, openType: String, location: String) {
        // A null activity makes the call do nothing: no stat is sent and no reader is started.
        activity ?: return
        try {
            val sharedPref = activity.getSharedPreferences("fr.fentefen.lefigarov3.data_last_page", Context.MODE_PRIVATE)
            // Pages are stored per issue id in their own preferences file. An issue never read
            // opens at page 1, and one last left on page 7 reopens at 7 because onIssuePageRead
            // writes that number here.
            val lastPage = sharedPref.getInt(issue.id, 1)
            // The listener below captures this map, so the open_type entry added here goes into
            // every later stat of this reading session.
            val statMap = issue.getStatMap(location)
            statMap["open_type"] = openType
            StatsManager.handleStat(activity, 21005, statMap)
            val readerSettings = ReaderSettings().apply {
                targetPageNumber = lastPage
                enableSummaryImages = true
                showReaderTutorials = true
                isPrintEnabled = true
                textToSpeechEnabled = true
                textToSpeechPreferredLanguage = "fr-FR"
                logo = R.drawable.top_bar_logo_light
                logoLight = R.drawable.top_bar_logo_light
                logoDark = R.drawable.top_bar_logo_dark
            }
            val dataSource = XmlPdfReaderDataSource(readerSettings)
            // The data source is initialised on the issue's content folder from KioskUtils before
            // the intent is built, and the reader reads its files from there.
            dataSource.init(activity, KioskUtils.getContentPath(activity, issue.id).absolutePath)

            val readerActivityIntent = OneReaderActivity.newIntent(
                    context = activity,
                    readerSettings = readerSettings,
                    productRepository = dataSource,
                    listener = object : ReaderListener {
                        override fun onMiniSummaryOpened() {
                            super.onMiniSummaryOpened()
                        }

                        override fun onOpenIssue(model: ArticleParentIssueModel) {
                            super.onOpenIssue(model)
                        }

                        override fun onTextToPlayStateChanged(article: IArticle, playState: TextToPlayState) {
                            super.onTextToPlayStateChanged(article, playState)
                        }

                        override fun shouldOpenArticle(activity: FragmentActivity, article: IArticle): Boolean {
                            return super.shouldOpenArticle(activity, article)
                        }

                        override fun onIssuePageResumed(pageNumber: Int) {
                            super.onIssuePageResumed(pageNumber)
                        }

                        override fun onIssueRead() {
                            super.onIssueRead()
                        }

                        // On each page read, the page number is saved with apply, which writes in
                        // the background, so the next openPdf resumes on that page; a page stat is
                        // then sent.
                        override fun onIssuePageRead(pageNumber: Int, isCalledFromArticles: Boolean) {
                            super.onIssuePageRead(pageNumber, isCalledFromArticles)

                            sharedPref.edit().putInt(issue.id, pageNumber).apply()

                            // This copy keeps page_value out of the shared statMap that the other
                            // callbacks reuse.
                            val pageValues = HashMap<String, Any>(statMap)
                            pageValues["page_value"] = pageNumber
                            StatsManager.handleStat(activity, 21001, pageValues)
                        }

                        override fun onIssuePagePaused(pageNumber: Int) {
                            super.onIssuePagePaused(pageNumber)
                        }

                        override fun onIssuePageReadAfter(pageNumber: Int, isCalledFromArticles: Boolean) {
                            super.onIssuePageReadAfter(pageNumber, isCalledFromArticles)
                        }

                        override fun onEnrichmentClicked(box: Box) {
                            super.onEnrichmentClicked(box)
                        }

                        override fun onArticleChange(article: IArticle) {
                            super.onArticleChange(article)
                        }

                        override fun articleReaderSettingUpdated(displayMode: DisplayMode, columnNumber: Int, nbPagesPerSwipe: Int) {
                            super.articleReaderSettingUpdated(displayMode, columnNumber, nbPagesPerSwipe)
                        }

                        override fun onShareClicked(article: IArticle) {
                            super.onShareClicked(article)
                        }

                        override fun onArticlePaused(article: IArticle) {
                            super.onArticlePaused(article)
                        }

                        override fun onArticleResumed(article: IArticle) {
                            super.onArticleResumed(article)
                        }

                        override fun onSummaryOpened(closeMenu: Boolean) {
                            super.onSummaryOpened(closeMenu)
                        }

                        override fun onTutorialOpened() {
                            super.onTutorialOpened()
                        }

                        override fun onArticlesClosed(article: IArticle) {
                            super.onArticlesClosed(article)
                        }

                        override fun onArticlesOpened(article: IArticle) {
                            super.onArticlesOpened(article)

                            // Articles without a title send no stat, and page_value is added only
                            // when the article gives a first page.
                            if (!article.title.isNullOrEmpty()) {
                                val pageValues = HashMap<String, Any>(statMap)
                                if (article.firstPage != null) pageValues["page_value"] = article.firstPage!!
                                pageValues["article_title"] = article.title!!
                                StatsManager.handleStat(activity, 21006, pageValues)
                            }
                        }

                        override fun externalLinkClicked(url: String) {
                            super.externalLinkClicked(url)
                        }

                        override fun onArticleReaderTitleOrLogoClicked(article: IArticle) {
                            super.onArticleReaderTitleOrLogoClicked(article)
                        }

                        override fun onCloseButtonClickListener() {
                            super.onCloseButtonClickListener()
                            // The close stat reuses statMap unchanged, since the other callbacks
                            // only change copies, so it holds the issue values and open_type and
                            // never a page or title.
                            StatsManager.handleStat(activity, 21007, statMap)
                        }

                        override fun canOpenTutorials(): Boolean {
                            return super.canOpenTutorials()
                        }

                        override fun onArticleBookMarkClicked(article: IArticle, value: Boolean, listener: BaseListener<Boolean>) {
                            super.onArticleBookMarkClicked(article, value, listener)
                        }

                        override fun canOpenAdvert(): Boolean {
                            return super.canOpenAdvert()
                        }
                    },
                    pageAdRepository = EvdaRixPageAdRepository(dataSource),
                    null
            )
            activity.startActivity(readerActivityIntent)
        } catch (e: Exception) {
            UtilsBase.handleException(e)
        }
    }
}
