package evdarix.milibrisreader

/** Consent event: refusing everything on the user's behalf is done. */
object ForceDenyAllDone : JsCallbackEvent()
