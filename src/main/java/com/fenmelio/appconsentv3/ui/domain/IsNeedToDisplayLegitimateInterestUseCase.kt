package com.fenmelio.appconsentv3.ui.domain

/**
 * Tells whether the legitimate interest screens must be shown.
 */
internal interface IsNeedToDisplayLegitimateInterestUseCase {
    fun get(): Boolean
}
