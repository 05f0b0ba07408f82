package evdarix.milibrisreader

/** The device's network as the consent SDK sees it before it calls its servers. */
enum class NetworkState {
    /** No default network: the device is offline. */
    AirplayProposal,

    /** Flight mode is on, though a network may still be reached. */
    FlightMode,

    Connected
}
