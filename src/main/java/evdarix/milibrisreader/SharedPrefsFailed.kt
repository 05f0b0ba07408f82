package evdarix.milibrisreader

/** Consent event: writing to the shared preferences failed. */
class SharedPrefsFailed(val data: String?) : JsCallbackEvent()
