package evdarix.milibrisreader

/**
 * The consent SDK's device capability service, over the application context.
 */
class ContextHelper(private val context: android.content.Context)
