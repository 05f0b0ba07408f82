/*
 * Tells whether the active network uses a given transport, with thin wrappers for Wi-Fi and VPN.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    /**
     * Any null along the chain, such as a null context, no active network or no capabilities,
     * gives false, and so does any exception thrown while querying.
     */
    private fun isNetworkConnected(context: Context?, transportType: Int): Boolean {
        try {
            val connectivityManager = context?.getSystemService(ConnectivityManager::class.java)
            val activeNetwork = connectivityManager?.activeNetwork
            val networkCapabilities =
                connectivityManager?.getNetworkCapabilities(activeNetwork)
            return networkCapabilities?.hasTransport(transportType) ?: false
        } catch (e: Exception) {
            return false
        }
    }

    fun isWifiConnected(context: Context?): Boolean {
        return isNetworkConnected(context, NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun isVPNConnected(context: Context?): Boolean {
        return isNetworkConnected(context, NetworkCapabilities.TRANSPORT_VPN)
    }
}
