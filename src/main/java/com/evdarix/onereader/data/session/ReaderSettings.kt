/*
 * Holds the reader's options as mutable properties, each with a default, so callers set only the
 * values they change.
 */
package com.evdarix.onereader.data.session

import com.evdarix.onereader.data.article.IArticle
import java.text.DateFormat

/**
 * logoLight and logoDark copy logo's value only at construction. ReaderSettings(logo = 7) gives
 * both 7, but changing logo later leaves them as they were. The date formatter defaults to a
 * full-style date format for the default locale, created anew for each settings object.
 */
class ReaderSettings(
    var enabledDoublePage: Boolean = true,
    var targetPageNumber: Int = 1,
    var subtitleDateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.FULL),
    var debugBoxes: Boolean = false,
    var bookmarkEnabled: Boolean = false,
    var shareEnabled: Boolean = false,
    var shareUrl: String? = null,
    var textToSpeechEnabled: Boolean = false,
    var textToSpeechPreferredLanguage: String? = null,
    var shouldEnableLongPressOnArticles: Boolean = true,
    var shouldEnableAutoDisplayMode: Boolean = true,
    var isFaceCropEnabled: Boolean = false,
    var isSummaryEnabled: Boolean = true,
    var enableSummaryImages: Boolean = true,
    var isLandscapeOnly: Boolean = false,
    var showReaderTutorials: Boolean = true,

    var logo: Int? = null,
    var logoLight: Int? = logo,
    var logoDark: Int? = logo,

    var enableNativeArticles: Boolean = true,
    var isPrintEnabled: Boolean = false,
    var articleForceLayout: IArticle.Layout? = null,
    var issuePageReadAfter: Long? = null,
    var advertDurationInSeconds: Int? = 5,
    var isArticleTextSelectable: Boolean = false,
    var audioEnabled: Boolean = false,
)
