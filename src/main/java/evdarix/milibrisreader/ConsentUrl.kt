package evdarix.milibrisreader

/** What the consent SDK is started with: the app's key at the consent platform. */
class ConsentUrl(val appKey: String?)
