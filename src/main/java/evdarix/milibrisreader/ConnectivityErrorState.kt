package evdarix.milibrisreader

/**
 * The device's connectivity as the consent SDK sees it before a request: [NONE] when nothing
 * stops the request, [NoConnectivityState] when there is no network, any other state a
 * connectivity error.
 */
sealed class ConnectivityErrorState {
    /** Nothing stops the request. */
    object NONE : ConnectivityErrorState()
}
