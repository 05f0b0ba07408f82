package evdarix.milibrisreader

/**
 * One message from the consent page's JavaScript: the raw JSON it sent and the action named in it.
 */
data class JsMessage(val data: String, val action: String)
