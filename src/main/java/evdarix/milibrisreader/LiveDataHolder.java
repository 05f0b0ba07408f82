package evdarix.milibrisreader;

/** A value screens observe while they are active: an untyped {@link LiveValue}. */
public class LiveDataHolder extends LiveValue<Object> {
    public LiveDataHolder() {
    }

    public LiveDataHolder(Object value) {
        super(value);
    }
}
