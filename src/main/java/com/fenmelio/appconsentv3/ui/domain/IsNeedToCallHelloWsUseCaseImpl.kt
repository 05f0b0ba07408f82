/*
 * Suspending check of whether the hello web service call is needed, answered directly by the
 * consent core each time.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper

/**
 * Implementation of [IsNeedToCallHelloWsUseCase]
 */
internal class IsNeedToCallHelloWsUseCaseImpl(
    private val coreWrapper: CoreWrapper
) : IsNeedToCallHelloWsUseCase {

    override suspend fun invoke(): Boolean {
        return coreWrapper.provideAppConsentCore().isNeedToCallHelloWs()
    }
}
