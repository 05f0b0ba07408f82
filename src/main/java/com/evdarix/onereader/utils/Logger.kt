/*
 * Defines the logging contract: subclasses get a fixed Level at construction and implement one
 * method per severity.
 */
package com.evdarix.onereader.utils

/**
 * The internal constructor means only this module can subclass Logger.
 */
abstract class Logger internal constructor(
    val level: Level
) {
    abstract fun e(tag: String, message: String, throwable: Throwable? = null)
    abstract fun w(tag: String, message: String, throwable: Throwable? = null)
    abstract fun i(tag: String, message: String, throwable: Throwable? = null)
    abstract fun d(tag: String, message: String, throwable: Throwable? = null)
    abstract fun v(tag: String, message: String, throwable: Throwable? = null)

    /**
     * Constants run from VERBOSE to ERROR, so ordinal comparisons follow that order.
     */
    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
