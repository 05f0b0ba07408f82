/*
 * Defines a sealed hierarchy of throwable reader failures, each carrying the string and drawable
 * resource ids the UI needs to show it. Product errors always supply a message, a drawable and a
 * title, while issue errors carry only an optional message and leave the drawable null. Because
 * the hierarchy is sealed, a `when` over ReaderError can be exhaustive.
 */
package com.evdarix.onereader.data.error

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.fentefen.lefigarov3.R

/**
 * Message and cause go straight to Exception, while messageStringRes may be null and drawableRes
 * defaults to null, so consumers must handle missing resources.
 */
sealed class ReaderError(
    message: String,
    cause: Throwable? = null,
    open val messageStringRes: Int?,
    open val drawableRes: Int? = null
) : Exception(message, cause) {

    /**
     * Narrows both resource ids to non-null, and titleStringRes falls back to the generic product
     * error title unless a subclass overrides it.
     */
    sealed class ProductError(
        message: String,
        cause: Throwable? = null,
        @StringRes override val messageStringRes: Int,
        @DrawableRes override val drawableRes: Int,
        open val titleStringRes: Int = R.string.or_reader_error_product_error_title
    ) : ReaderError(message, cause, messageStringRes, drawableRes) {

        class ProductCorruptedError(message: String, cause: Throwable? = null) :
            ProductError(
                message,
                cause,
                R.string.or_reader_error_product_corrupted_error,
                R.drawable.or_reader_error_product_corrupted_error)

        /**
         * Every display resource comes from the caller, so the title given here replaces the
         * default product title.
         */
        class ClientProductError(
            message: String,
            cause: Throwable? = null,
            @StringRes override val titleStringRes: Int,
            @StringRes messageStringRes: Int,
            @DrawableRes drawableRes: Int
        ) : ProductError(message, cause, messageStringRes, drawableRes, titleStringRes)
    }

    /**
     * No drawable is passed up, so drawableRes stays null for every issue error.
     */
    sealed class IssueError(
        message: String,
        cause: Throwable? = null,
        @StringRes messageStringRes: Int?
    ) : ReaderError(message, cause, messageStringRes) {

        class PageRenderError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_page_render_error)

        class PagePDFRenderError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_page_pdf_render_error)

        class PageImageRenderError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_page_image_render_error)

        class PageThumbnailRenderError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_page_thumbnail_render_error)

        class PageEnrichmentRenderError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_page_enrichment_render_error)

        class ArticleBookmarkError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_article_bookmark_error)

        class ArticleImageRenderError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_article_image_render_error)

        class ArticlesError(message: String, cause: Throwable? = null) :
            IssueError(message, cause, R.string.or_reader_error_articles_loading_error)

        /**
         * Unlike the fixed subclasses, the message resource may be left out, and then it stays
         * null.
         */
        class ClientIssueError(
            message: String,
            cause: Throwable? = null,
            @StringRes messageStringRes: Int? = null
        ) : IssueError(message, cause, messageStringRes)
    }
}
