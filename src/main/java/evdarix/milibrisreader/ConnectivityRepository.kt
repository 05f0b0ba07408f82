package evdarix.milibrisreader

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings

/**
 * The consent SDK's view of the network: no default network, flight mode, or connected.
 */
class ConnectivityRepository(
    private val context: Context,
    private val tracker: WebviewTracker,
) : NetworkMonitor {

    override fun getNetworkState(): NetworkState {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (manager?.activeNetwork == null) {
            return NetworkState.AirplayProposal
        }
        val airplaneMode = Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        return if (airplaneMode) NetworkState.FlightMode else NetworkState.Connected
    }
}
