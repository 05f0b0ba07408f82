package com.evdarix.onereader.repository

import com.evdarix.onereader.data.error.ReaderError

/**
 * Receives the result of a reader operation, or the error that stopped it.
 */
interface BaseListener<T> {

    fun onSuccess(result: T)

    fun onFailure(error: ReaderError)
}
