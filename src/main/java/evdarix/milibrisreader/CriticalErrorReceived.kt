package evdarix.milibrisreader

/** Consent event: the consent page reported a critical error. */
class CriticalErrorReceived(val error: Throwable) : JsCallbackEvent()
