package com.fenmelio.appconsentv3.ui.domain

/**
 * Tells whether the user falls under GDPR.
 */
internal interface IsSubjectToGDPRUseCase {
    fun get(): Boolean
}
