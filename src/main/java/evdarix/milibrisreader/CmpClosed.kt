package evdarix.milibrisreader

/** Consent event: the consent layer was closed, with the error that closed it if any. */
class CmpClosed(val error: Throwable?) : JsCallbackEvent()
