package evdarix.milibrisreader

/** Consent event: the external ids were read. */
class ExternalIdsLoaded(val externalIds: Map<Any?, Any?>) : JsCallbackEvent()
