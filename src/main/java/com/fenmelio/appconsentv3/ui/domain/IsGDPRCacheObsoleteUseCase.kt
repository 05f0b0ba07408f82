package com.fenmelio.appconsentv3.ui.domain

/**
 * Tells whether the cached consent answer (GDPR or not) is too old to trust.
 */
internal interface IsGDPRCacheObsoleteUseCase {
    fun get(): Boolean
}
