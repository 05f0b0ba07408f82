package evdarix.milibrisreader;

/** A picker that gives every call the same result: a connection, an error, or nothing yet. */
public final class PickerWrapper {
    public final Object result;

    public PickerWrapper(Object result) {
        this.result = result;
    }

    public Object pickSubchannel() {
        return result;
    }
}
