/*
 * Decides for each failed attempt whether retrying may go on: an unknown host fails at once, and
 * any other error fails once the count passes three.
 */
package com.valnozo.appconsentlibrary

import io.reactivex.functions.BiFunction

import java.net.UnknownHostException

class RetryCountFunction : BiFunction<Throwable, Int, Int> {
    override fun apply(throwable: Throwable, retryCount: Int): Int {
        if (throwable is UnknownHostException) {
            throw UnknownHostException("No active internet connection")
        }

        // A count of 3 is still returned, while 4 throws the wrapped error.
        if (retryCount > 3) {
            throwable.printStackTrace()
            throw RuntimeException(throwable)
        }
        return retryCount
    }
}
