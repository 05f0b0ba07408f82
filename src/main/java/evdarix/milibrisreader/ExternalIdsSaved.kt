package evdarix.milibrisreader

/** Consent event: the external ids were saved. */
object ExternalIdsSaved : JsCallbackEvent()
