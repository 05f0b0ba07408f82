package evdarix.milibrisreader;

/** A player state reported to the analytics listeners, by its code. No file reports one. */
public final class StateInfo {
    public final int state;

    public StateInfo(int state) {
        this.state = state;
    }
}
