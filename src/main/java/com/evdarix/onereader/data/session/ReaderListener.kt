package com.evdarix.onereader.data.session

import androidx.fragment.app.FragmentActivity

import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.article.TextToPlayState
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import com.evdarix.onereader.repository.BaseListener

/**
 * Every member has a default body, so an implementer overrides only the callbacks it needs.
 */
interface ReaderListener {

    /**
     * function to decide whether should open article or not. Return true to display article and false to block article opening
     *
     */
    fun shouldOpenArticle(oneReaderActivity: FragmentActivity, article: IArticle): Boolean {
        // By default every article may open; return false to block it.
        return true
    }

    /**
     * Called when an Article is opened in the reader
     *
     * @param article the IArticle item that is opened
     */
    fun onArticlesOpened(article: IArticle) {
        // Default empty implementation
    }

    /**
     * Called when an Article is closed in the reader
     *
     * @param article the IArticle item that is closed
     */
    fun onArticlesClosed(article: IArticle) {
        // Default empty implementation
    }

    /**
     * Has no default behaviour; it only tells the implementer the article view is active again.
     */
    fun onArticleResumed(article: IArticle) {
        // Default empty implementation
    }

    fun onArticlePaused(article: IArticle) {
        // Default empty implementation
    }

    /**
     * Called when new Article is swiped in the reader
     *
     * @param article the IArticle item that is now selected (swiped)
     */
    fun onArticleChange(article: IArticle) {
        // Default empty implementation
    }

    /**
     * Called when reading an issue page
     *
     * @param pageNumber current page being read
     */
    fun onIssuePageRead(pageNumber: Int, isCalledFromArticles: Boolean = false) {
        // Default empty implementation
    }

    /**
     * Unlike onIssuePageRead, this has no isCalledFromArticles flag.
     */
    fun onIssuePageResumed(pageNumber: Int) {
        // Default empty implementation
    }

    /**
     * isCalledFromArticles defaults to false, so callers from the issue view may omit it.
     */
    fun onIssuePageReadAfter(pageNumber: Int, isCalledFromArticles: Boolean = false) {
        // Default empty implementation
    }

    fun onIssuePagePaused(pageNumber: Int) {
        // Default empty implementation
    }

    /**
     * Called on issue closed on issue view
     *
     */
    fun onIssueRead() {
        // Default empty implementation
    }

    /**
     * Called on close button clicked on issue view
     *
     */
    fun onCloseButtonClickListener() {
        // Default empty implementation
    }


    /**
     * Called when wants to bookmark article
     *
     */
    fun onArticleBookMarkClicked(
        article: IArticle,
        isFromArticleView: Boolean = true,
        bookmarkListener: BaseListener<Boolean>
    ) {
        // Default empty implementation
    }

    /**
     * Called when an enrichment is clicked on an Advert Box
     *
     * @param box the Box that is clicked in an Advert
     */
    fun onEnrichmentClicked(box: Box) {
        // Default empty implementation
    }

    /**
     * Called when an external link is clicked in the reader
     *
     * @param link the Url link that is clicked
     */
    fun externalLinkClicked(link: String) {
        // Default empty implementation
    }

    /**
     * Called when the reader opens an issue parent of an article
     *
     * @param articleParentIssueModel the parent issue that will be opened
     */
    fun onOpenIssue(articleParentIssueModel: ArticleParentIssueModel) {
        // Default empty implementation
    }

    /**
     * Adverts are allowed unless an implementer overrides this.
     */
    fun canOpenAdvert(): Boolean {
        return true
    }

    /**
     * Tutorials are allowed unless an implementer overrides this.
     */
    fun canOpenTutorials(): Boolean {
        return true
    }


    /**
     * The flag tells whether the summary was opened from the article view.
     */
    fun onSummaryOpened(isOpenedFromArticles: Boolean) {
        //default empty implementation
    }

    fun onTutorialOpened() {
        //default empty implementation
    }

    /**
     * Display mode, text size and line spacing are always reported together, even if only one
     * changed.
     */
    fun articleReaderSettingUpdated(displayMode: DisplayMode, textSize: Int, lineSpacing: Int) {
        //default empty implementation
    }

    /**
     * When an article share button is clicked
     *
     * @param article the IArticle being shared
     */
    fun onShareClicked(article: IArticle) {
        // Default empty implementation
    }

    /**
     * Called when article title/logo is clicked in reader
     */
    fun onArticleReaderTitleOrLogoClicked(article: IArticle) {
        // Default empty implementation
    }

    /**
     * Called when Minisummary is opened
     *
     */
    fun onMiniSummaryOpened() {
        // Default empty implementation
    }

    /**
     * Called when TextToPlay button is clicked
     *
     * @param state the new [TextToPlayState] the current [article] is being set to
     */
    fun onTextToPlayStateChanged(article: IArticle, state: TextToPlayState) {
        // Default empty implementation
    }
}
