package consent.sdk.core

import consent.sdk.core.repository.ConsentRepository

/**
 * Hands out the repository shared by every part of the consent SDK.
 */
object RepositoryFactory {
    private val shared: ConsentRepository by lazy { ConsentRepository() }

    @JvmField
    val create: () -> ConsentRepository = { shared }
}
