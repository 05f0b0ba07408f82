package evdarix.milibrisreader;

/** A text value read from a stored setting. */
public final class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
