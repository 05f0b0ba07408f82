package evdarix.milibrisreader;

/**
 * The state an adapter is reported in after the ad SDK started, of the given kind.
 */
public final class AdapterState {
    public final int kind;

    public AdapterState(int kind) {
        this.kind = kind;
    }
}
