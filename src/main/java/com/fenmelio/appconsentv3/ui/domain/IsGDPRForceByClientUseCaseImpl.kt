/*
 * Reports whether the client has forced GDPR handling, reading it straight from the consent core
 * on every call with no local caching.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper

/**
 * Implementation of [IsGDPRForceByClientUseCase]
 */
internal class IsGDPRForceByClientUseCaseImpl(
    private val coreWrapper: CoreWrapper
) : IsGDPRForceByClientUseCase {

    override fun get(): Boolean {
        return coreWrapper.provideAppConsentCore().isGdprForcedByClient()
    }
}
