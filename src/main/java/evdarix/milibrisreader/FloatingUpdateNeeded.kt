package evdarix.milibrisreader

/** Consent event: the reply to whether the floating purposes need to be asked again. */
class FloatingUpdateNeeded(val needUpdate: Boolean) : JsCallbackEvent()
