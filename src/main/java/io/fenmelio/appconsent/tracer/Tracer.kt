package io.fenmelio.appconsent.tracer

import android.util.Log
import evdarix.milibrisreader.DefaultTracerLog
import evdarix.milibrisreader.LogConfig
import evdarix.milibrisreader.TracerLog
import evdarix.milibrisreader.TracerWriter

/**
 * Utility object for logging within the application.
 * It provides a consistent way to log different levels of messages (Verbose, Debug,
 * Info, Warning, Error) and resolves the [TracerLog] obtained via [tracerLogProvider].
 */
object Tracer {
    /**
     * Provider of the [TracerLog] used for logging.
     * Setting it discards the cached logger so the new provider is used on the next call.
     */
    var tracerLogProvider: () -> TracerLog
        get() = managedTracerLogProvider
        set(value) {
            managedTracerLogProvider = value
            // The fresh holder reads the provider only at first use, so later calls go through the
            // new provider. Kotlin's default lazy is synchronized, so concurrent first calls share
            // one instance.
            tracerLog = lazy { managedTracerLogProvider() }
        }

    /**
     * Logs a verbose message through the [TracerLog] obtained from [managedTracerLogProvider].
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     */
    fun v(tag: String? = null, msg: String, throwable: Throwable? = null) =
        (tracerLog.value as DefaultTracerLog).log(Log.VERBOSE, tag, msg, throwable)

    /**
     * Logs a debug message through the [TracerLog] obtained from [managedTracerLogProvider].
     *
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     */
    fun d(tag: String? = null, msg: String, throwable: Throwable? = null) =
        (tracerLog.value as DefaultTracerLog).log(Log.DEBUG, tag, msg, throwable)

    /**
     * Logs an informational message.
     *
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     */
    fun i(tag: String? = null, msg: String, throwable: Throwable? = null) {
        // Resolves the logger before writing.
        tracerLog.value as DefaultTracerLog
        // i, w and both e overloads write straight to android.util.Log under the fixed tag "SFBX".
        // The cast only makes sure the logger is created. It throws ClassCastException if the
        // provider returns a TracerLog that is not a DefaultTracerLog.
        Log.i("SFBX", DefaultTracerLog.format(tag, msg), throwable)
    }

    /**
     * Logs a debug message specific to integration or development mode.
     * This message is only logged if the "SFBX" tag is loggable at Log.DEBUG level.
     *
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     */
    fun integratorMode(tag: String? = null, msg: String, throwable: Throwable? = null) {
        // Resolves the logger before writing.
        tracerLog.value as DefaultTracerLog
        // Android's default level for a tag is INFO, so this output stays off unless the "SFBX"
        // tag is raised to DEBUG.
        if (Log.isLoggable("SFBX", Log.DEBUG)) {
            Log.d("SFBX", DefaultTracerLog.format(tag, msg), throwable)
        }
    }

    /**
     * Logs an error message with an associated exception (Throwable).
     *
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     * @param throwable The exception or throwable associated with the log event.
     */
    fun e(tag: String? = null, msg: String, throwable: Throwable) {
        // Resolves the logger before writing.
        tracerLog.value as DefaultTracerLog
        // Unlike the other overloads, this one takes a throwable that cannot be null.
        Log.e("SFBX", DefaultTracerLog.format(tag, msg), throwable)
    }

    /**
     * Logs an error message.
     *
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     */
    fun e(tag: String? = null, msg: String) {
        // Resolves the logger before writing.
        tracerLog.value as DefaultTracerLog
        Log.e("SFBX", DefaultTracerLog.format(tag, msg))
    }

    /**
     * Logs a warning message.
     *
     * @param tag A tag identifying the log's source (optional).
     * @param msg The message to be logged.
     */
    fun w(tag: String? = null, msg: String, throwable: Throwable? = null) {
        // Resolves the logger before writing.
        tracerLog.value as DefaultTracerLog
        Log.w("SFBX", DefaultTracerLog.format(tag, msg), throwable)
    }

    /**
     * Creates the default [TracerLog].
     *
     * @return The TracerLog instance used for logging.
     */
    private fun provideTracerLog(): TracerLog {
        // Every default logger is built with the same fixed configuration and writer.
        val config = LogConfig()
        config.mode = 1
        return DefaultTracerLog(config, TracerWriter(1))
    }

    /**
     * Resets the log provider back to its default implementation, [provideTracerLog].
     */
    internal fun resetToDefault() {
        // This assigns through the setter, so the cached logger is also dropped and rebuilt on
        // next use.
        tracerLogProvider = ::provideTracerLog
    }

    /**
     * The callback responsible for providing the current [TracerLog].
     * It can be replaced through [tracerLogProvider].
     */
    private var managedTracerLogProvider: () -> TracerLog = ::provideTracerLog

    /**
     * The lazily created [TracerLog] used for all calls.
     * This holder gets reset when the provider is set or reset.
     */
    private var tracerLog: Lazy<TracerLog> = lazy { managedTracerLogProvider() }
}
