package evdarix.milibrisreader

/**
 * The utility services the business module loads first: the named coroutine dispatchers that
 * [CoreDiInjektorModule] registers and the injektor factories look up.
 */
internal typealias UtilityServiceModule = CoreDiInjektorModule
