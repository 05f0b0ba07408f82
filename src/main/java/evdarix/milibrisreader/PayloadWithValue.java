package evdarix.milibrisreader;

/** A payload carrying one value. */
public final class PayloadWithValue implements Payload {
    public final Object value;

    public PayloadWithValue(Object value) {
        this.value = value;
    }
}
