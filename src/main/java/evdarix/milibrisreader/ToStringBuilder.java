package evdarix.milibrisreader;

/** Builds "ClassName{name=value, ...}" for an object's toString. */
public final class ToStringBuilder {
    private final StringBuilder text;
    private boolean first = true;

    public ToStringBuilder(String className) {
        this.text = new StringBuilder(className).append('{');
    }

    public ToStringBuilder add(Object value, String name) {
        if (!this.first) {
            this.text.append(", ");
        }
        this.first = false;
        this.text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return this.text.toString() + '}';
    }
}
