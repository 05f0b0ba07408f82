/*
 * Returns the consent core's subject-to-GDPR answer, fetching it afresh from the core on every
 * call.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper

internal class IsSubjectToGDPRUseCaseImpl(private val coreWrapper: CoreWrapper) : IsSubjectToGDPRUseCase {

    override fun get(): Boolean {
        return coreWrapper.provideAppConsentCore().isSubjectToGDPR()
    }
}
