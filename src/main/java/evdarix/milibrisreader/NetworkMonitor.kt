package evdarix.milibrisreader

/** Tells the consent SDK the current state of the device's network. */
interface NetworkMonitor {
    fun getNetworkState(): NetworkState
}
