package evdarix.milibrisreader;

/** Why a queue read stopped: the data is not all there yet, or nothing is pending. */
public enum ReadStatus {
    INCOMPLETE,
    STACK_EMPTY
}
