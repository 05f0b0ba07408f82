package evdarix.milibrisreader;

/** Asks for the value a helper holds to be cleared, on the helper's task queue. */
public final class ClearingAction {
    public final ToStringHelper helper;

    public ClearingAction(ToStringHelper helper) {
        this.helper = helper;
    }
}
