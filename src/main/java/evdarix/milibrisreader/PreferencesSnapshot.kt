package evdarix.milibrisreader

/**
 * A snapshot of a preferences store's key-value pairs, as its data flow hands them out.
 */
abstract class PreferencesSnapshot
