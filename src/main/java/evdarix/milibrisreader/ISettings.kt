package evdarix.milibrisreader

/**
 * The consent SDK's settings store as its injektor knows it: the shared preferences behind
 * [PreferencesStore], which the factories look up under this same class.
 */
typealias ISettings = PreferencesStore
