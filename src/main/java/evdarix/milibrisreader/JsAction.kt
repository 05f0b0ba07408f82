package evdarix.milibrisreader

/**
 * A message the consent page's JavaScript posts to the app: the action to take and its target
 * (the payload, as JSON text, which may be missing).
 */
data class JsAction(
    val action: String? = null,
    val target: String? = null
)
