package com.fenmelio.appconsentv3.ui.domain

/**
 * Tells whether the consent configuration must be fetched again from the server.
 */
internal interface IsNeedToCallHelloWsUseCase {
    suspend fun invoke(): Boolean
}
