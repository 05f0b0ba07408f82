/*
 * Remembers, per issue, whether the page advert was shown, as a boolean in a private preferences
 * file keyed by the issue id; both are re-read on every access.
 */
package com.evdarix.reader.advert

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.reader.XmlPdfReaderDataSource

class EvdaRixPageAdRepository(
        private val xmlPdfReaderDataSource: XmlPdfReaderDataSource
) : PageAdRepository {

    /**
     * A path ending a/b/c/d gives the key b/c/d; with fewer segments all are used.
     */
    private val issueId: String
        get() {
            return xmlPdfReaderDataSource.product.path
                    .pathSegments
                    .takeLast(3)
                    .joinToString(separator = "/")
        }

    private val preferences: SharedPreferences
        get() = xmlPdfReaderDataSource.context.getSharedPreferences(ADVERT_PREFERENCES, MODE_PRIVATE)

    override var didPresentPageAd: Boolean
        get() = preferences.getBoolean(issueId, false)
        set(presented) = preferences.edit { putBoolean(issueId, presented) }


    companion object {
        private const val ADVERT_PREFERENCES = "ONE_READER_ADVERT"
    }
}
