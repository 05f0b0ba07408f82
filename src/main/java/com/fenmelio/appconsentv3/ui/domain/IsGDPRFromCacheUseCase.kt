package com.fenmelio.appconsentv3.ui.domain

/**
 * Tells whether the user's GDPR status last came from the cache.
 */
internal interface IsGDPRFromCacheUseCase {
    fun get(): Boolean
}
