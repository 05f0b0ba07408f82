package evdarix.milibrisreader;

/** Load state of one reader page: not asked for, loading, ready or failed. */
public enum PageLoadState {
    IDLE,
    STARTED,
    READY,
    ERROR
}
