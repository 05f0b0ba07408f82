package evdarix.milibrisreader;

/** How a stub makes its remote call. */
public enum CallType {
    BLOCKING,
    FUTURE,
    ASYNC
}
