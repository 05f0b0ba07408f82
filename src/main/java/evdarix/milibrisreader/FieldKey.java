package evdarix.milibrisreader;

/** Names one field of an encoded report. */
public final class FieldKey {
    public final String name;

    private FieldKey(String name) {
        this.name = name;
    }

    public static FieldKey of(String name) {
        return new FieldKey(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldKey && this.name.equals(((FieldKey) other).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "FieldKey{name=" + this.name + "}";
    }
}
