package evdarix.milibrisreader

/** Consent event: the consent layer was not shown, with the reason when one was given. */
class CmpNotDisplayed(val error: Throwable?) : JsCallbackEvent()
