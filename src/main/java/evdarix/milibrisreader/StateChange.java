package evdarix.milibrisreader;

/**
 * A change of state of the consent SDK's web view, carrying the new state.
 */
public final class StateChange {
    public final Object state;

    public StateChange(Object state) {
        this.state = state;
    }
}
