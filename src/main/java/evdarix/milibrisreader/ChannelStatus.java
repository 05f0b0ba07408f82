package evdarix.milibrisreader;

/** Where a media channel stands. */
public enum ChannelStatus {
    IDLE,
    LOADING,
    LOADED,
    FAILED
}
