package com.evdarix.onereader.repository

/**
 * Remembers, per issue, whether the reader has already shown its full-page ad.
 */
interface PageAdRepository {

    var didPresentPageAd: Boolean
}
