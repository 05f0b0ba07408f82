package evdarix.milibrisreader

/**
 * The core module of the consent web engine: it registers the coroutine dispatchers.
 */
internal typealias CoreInjektorModule = CoreDiInjektorModule
