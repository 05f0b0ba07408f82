package evdarix.milibrisreader

/** Consent event: accepting everything on the user's behalf is done. */
object ForceAcceptAllDone : JsCallbackEvent()
