/*
 * Carries a ReaderSession through a Bundle by wrapping it in a Binder. from() packs the session
 * under one fixed key, and get() unwraps it from an Intent's extras.
 */
package com.evdarix.onereader.data.session

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import com.evdarix.onereader.utils.AppLogs

internal class ReaderSessionBinder(private val readerSession: ReaderSession) : Binder() {

    companion object {

        private const val TAG = "ReaderSessionBinder"
        private const val EXTRA_NEW_ACTIVITY = "ReaderSession"

        fun from(session: ReaderSession): Bundle {
            AppLogs.filteredLogger.v(TAG, "put $session")
            val bundle = Bundle()
            bundle.putBinder(EXTRA_NEW_ACTIVITY, ReaderSessionBinder(session))
            return bundle
        }

        /**
         * Missing extras, a missing binder or a binder of another type all throw inside
         * runCatching, so the result is then null.
         */
        fun get(intent: Intent): ReaderSession? = runCatching {
            val obj = intent.extras!!.getBinder(EXTRA_NEW_ACTIVITY)!!
            val session = (obj as ReaderSessionBinder).readerSession
            AppLogs.filteredLogger.v(TAG, "get $session")
            session
        }.getOrNull()
    }
}
