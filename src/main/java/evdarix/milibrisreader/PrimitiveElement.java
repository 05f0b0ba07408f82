package evdarix.milibrisreader;

/**
 * A JSON primitive: a string, a number or a boolean.
 */
public final class PrimitiveElement extends JsonElement {
    public final Object value;

    public PrimitiveElement(Object value) {
        this.value = value;
    }

    @Override
    public String getAsString() {
        return String.valueOf(value);
    }
}
