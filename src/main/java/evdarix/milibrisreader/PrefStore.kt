package evdarix.milibrisreader

/** The consent SDK's store of settings, over the preferences it keeps them in. */
class PrefStore(val storage: ConsentPreferences)
