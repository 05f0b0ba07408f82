package evdarix.milibrisreader

/** Consent event: values were written to the shared preferences. */
class SharedPrefsSaved(val data: String?) : JsCallbackEvent()
