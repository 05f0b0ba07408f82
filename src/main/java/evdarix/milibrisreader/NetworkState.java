package evdarix.milibrisreader;

/** Network state the consent SDK reads before a call: no default network, flight mode, or connected. */
public enum NetworkState {
    AirplayProposal,
    FlightMode,
    Connected
}
