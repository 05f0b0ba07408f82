package evdarix.milibrisreader

/** Tells the consent SDK the current state of the device's network. */
interface NetworkMonitor {
    fun getNetworkState(): NetworkState

    /** Only a missing default network stops a request, as in the SDK's other connectivity checks. */
    fun getConnectivityState(): ConnectivityErrorState =
        if (getNetworkState() == NetworkState.AirplayProposal) NoConnectivityState else ConnectivityErrorState.NONE
}
