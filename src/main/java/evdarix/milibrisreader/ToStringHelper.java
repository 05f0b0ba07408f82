package evdarix.milibrisreader;

/** Builds the text form of an object: its class name, then its named values in order. */
public final class ToStringHelper {
    private final String className;
    private final StringBuilder values = new StringBuilder();

    public ToStringHelper(Object instance) {
        this.className = instance.getClass().getSimpleName();
    }

    public ToStringHelper add(Object value, String name) {
        if (values.length() > 0) {
            values.append(", ");
        }
        values.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return className + "{" + values + "}";
    }
}
