package com.galrerel.compass.tracker

import android.content.Context
import android.util.Log
import com.galrerel.compass.core.model.compass.UserType

/**
 * Audience tracker: told of each page and screen read, of page variables, conversions, the
 * reader's kind and consent. This build keeps what it is told for the current page and sends
 * nothing over the network.
 */
interface CompassTracking {
    fun trackNewPage(url: String)

    fun trackScreen(screen: String)

    fun setPageVar(name: String, value: String)

    fun setUserConsent(hasConsent: Boolean)

    fun setUserType(userType: UserType)

    fun trackConversion(conversion: String)

    fun stopTracking()

    companion object {
        private var instance: CompassTracking? = null

        /** Creates the tracker for this account once; later calls keep the first one. */
        @JvmStatic
        fun initialize(context: Context, accountId: String) {
            if (instance == null) {
                instance = LocalTracker(accountId)
            }
        }

        /** The tracker made by [initialize]. */
        @JvmStatic
        fun getInstance(): CompassTracking =
            instance ?: throw IllegalStateException("CompassTracking.initialize must be called first")
    }
}

/** Keeps the current page, its variables, the reader's kind and consent in memory. */
private class LocalTracker(val accountId: String) : CompassTracking {
    var page: String? = null
    val pageVars = HashMap<String, String>()
    val conversions = ArrayList<String>()
    private var userType: UserType? = null
    var hasConsent = false
    var tracking = false

    override fun trackNewPage(url: String) {
        page = url
        pageVars.clear()
        conversions.clear()
        tracking = true
        Log.d(TAG, "page $url for $accountId")
    }

    override fun trackScreen(screen: String) {
        trackNewPage(screen)
    }

    override fun setPageVar(name: String, value: String) {
        pageVars[name] = value
    }

    override fun setUserConsent(hasConsent: Boolean) {
        this.hasConsent = hasConsent
    }

    override fun setUserType(userType: UserType) {
        this.userType = userType
    }

    override fun trackConversion(conversion: String) {
        conversions.add(conversion)
    }

    override fun stopTracking() {
        tracking = false
    }
}

private const val TAG = "CompassTracking"
