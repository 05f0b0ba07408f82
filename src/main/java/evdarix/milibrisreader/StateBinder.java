package evdarix.milibrisreader;

/** A binding of a state to its owner; no file creates the kind that binds one, so no file gives more. */
public final class StateBinder {
    public final StateOwner owner;
    public final Object state;

    private StateBinder(StateOwner owner, Object state) {
        this.owner = owner;
        this.state = state;
    }

    public static StateBinder bind(StateOwner owner, Object state) {
        return new StateBinder(owner, state);
    }
}
