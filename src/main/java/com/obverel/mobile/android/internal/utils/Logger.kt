/*
 * Sends messages to Timber under one fixed tag, but only while Ope.shouldLogToConsole is true,
 * which is checked on every call. Event payloads are first rendered as indented JSON and then
 * logged at debug level.
 */
package com.obverel.mobile.android.internal.utils

import com.obverel.mobile.android.Ope
import org.json.JSONObject
import timber.log.Timber

internal object Logger {

    private const val SPACES_TO_INDENT_EACH_LVL = 4

    fun e(message: String) {
        canLog().ifTrue { Timber.tag("Ope").e(message) }
    }

    fun e(error: Throwable) {
        canLog().ifTrue { Timber.tag("Ope").e(error) }
    }

    fun e(error: Throwable, message: String) {
        canLog().ifTrue { Timber.tag("Ope").e(error, message) }
    }

    private fun canLog(): Boolean {
        return Ope.shouldLogToConsole
    }

    fun d(message: String) {
        canLog().ifTrue { Timber.tag("Ope").d(message) }
    }

    fun i(message: String) {
        canLog().ifTrue { Timber.tag("Ope").i(message) }
    }

    fun logEventPayload(eventName: String, payload: Map<String, Any>) {
        canLog().ifTrue {
            runCatching {
                val indentPayload = JSONObject(payload).toString(SPACES_TO_INDENT_EACH_LVL)
                // Removing every backslash makes escaped characters such as \/ print as /, so the
                // logged text is only meant for reading.
                val unescapedPayload = indentPayload.replace("\\", "")
                d(unescapedPayload)
            }.onFailure {
                e(it)
            }
        }
    }
}
