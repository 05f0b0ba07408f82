package com.evdarix.onereader.utils

/** Kotlin access to the reader's current logger, the one {@link AppLogs} holds. */
object Loggers {
    val logger: Logger
        get() = AppLogs.logger
}
