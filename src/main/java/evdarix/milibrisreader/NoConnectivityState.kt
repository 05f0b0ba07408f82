package evdarix.milibrisreader

/** The device has no network, so the consent SDK does not send its request. */
object NoConnectivityState : ConnectivityErrorState()
