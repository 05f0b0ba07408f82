package io.fenmelio.appconsent.injektor

/**
 * A sealed class representing errors that can occur when using Injektor.
 */
internal sealed class InjektorException private constructor(
    override val message: String,
) : RuntimeException(message) {
    /**
     * A single shared instance, so its message is fixed.
     */
    object InjektorNotInitialized : InjektorException("Injektor not initialized")
}
