/*
 * Wraps an optional value with a Status. Success and loading keep the given data with no message,
 * while error drops the data and keeps a message and a throwable.
 */
package com.valnozo.appconsentlibrary.model

data class Resource<out T>(val status: Status, val data: T?, val message: String?, val error: Throwable? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: String?, error: Throwable): Resource<T> {
            return Resource(Status.ERROR, null, msg, error)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
