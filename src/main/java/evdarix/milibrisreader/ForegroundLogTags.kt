package evdarix.milibrisreader

/**
 * Log tag of the step that moves a worker's notification to the foreground.
 */
object ForegroundLogTags {
    @JvmField
    val tag: String = AppLogger.tagWithPrefix("WorkForegroundRunnable")
}
