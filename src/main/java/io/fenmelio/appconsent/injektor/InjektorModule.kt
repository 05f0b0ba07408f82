package io.fenmelio.appconsent.injektor

/**
 * A group of registrations: [load] puts its singletons and factories into the given [Injektor].
 */
interface InjektorModule {
    fun load(injektor: Injektor)
}
