package com.fenmelio.appconsentv3.ui.domain

/**
 * Tells whether the host app forces the GDPR consent flow whatever the user's location.
 */
internal interface IsGDPRForceByClientUseCase {
    fun get(): Boolean
}
