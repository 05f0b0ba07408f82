/*
 * Tells whether legitimate interest must be displayed by asking the consent core on each call, and
 * nothing is kept in this class.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper

/**
 * Implementation of [IsNeedToDisplayLegitimateInterestUseCase]
 */
internal class IsNeedToDisplayLegitimateInterestUseCaseImpl(
    private val coreWrapper: CoreWrapper
) : IsNeedToDisplayLegitimateInterestUseCase {

    override fun get(): Boolean {
        return coreWrapper.provideAppConsentCore().isNeedToDisplayLegitimateInterest()
    }
}
