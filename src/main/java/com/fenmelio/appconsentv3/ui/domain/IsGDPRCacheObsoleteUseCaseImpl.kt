/*
 * Answers whether the consent core considers its GDPR cache obsolete, asking the core directly
 * each time it is called.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper

/**
 * Implementation of [IsGDPRCacheObsoleteUseCase]
 */
internal class IsGDPRCacheObsoleteUseCaseImpl(
    private val coreWrapper: CoreWrapper
) : IsGDPRCacheObsoleteUseCase {

    override fun get(): Boolean {
        return coreWrapper.provideAppConsentCore().isGDPRCacheObsolete()
    }
}
