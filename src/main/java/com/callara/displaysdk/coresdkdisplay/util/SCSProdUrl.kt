/*
 * Chooses between a production URL and an optional development URL, and checks whether a given URL
 * belongs to either one.
 */
package com.callara.displaysdk.coresdkdisplay.util

class SCSProdUrl(
    private val prodUrl: String,
    private val devUrl: String?,
    private val isDebugFramework: Boolean
) {

    fun containsUrl(url: String): Boolean = prodUrl == url || devUrl?.let {
        url.startsWith(it)
    } == true

    val url: String get() {
        if (isDebugFramework)
            devUrl?.let {
                // Appending the current time in milliseconds as the query makes each debug URL
                // unique.
                return "$devUrl?${System.currentTimeMillis()}"
            }

        return prodUrl
    }
}
