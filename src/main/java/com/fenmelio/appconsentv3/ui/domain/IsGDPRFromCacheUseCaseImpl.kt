/*
 * Reports whether the GDPR status comes from cache, passing each call directly to the consent core
 * without storing the result.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper

/**
 * Implementation of [IsGDPRFromCacheUseCase]
 */
internal class IsGDPRFromCacheUseCaseImpl(
    private val coreWrapper: CoreWrapper
) : IsGDPRFromCacheUseCase {

    override fun get(): Boolean {
        return coreWrapper.provideAppConsentCore().isGdprFromCache()
    }
}
