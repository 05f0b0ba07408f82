package evdarix.milibrisreader;

/**
 * A named configuration flag: get gives the value set for it, or its default when none was set.
 */
public class FlagValue {
    public final String name;
    public final Object defaultValue;
    private volatile Object value;

    public FlagValue(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        Object current = value;
        return current != null ? current : defaultValue;
    }

    /** Reads the flag; the argument is the value passed through when set, unused here. */
    public Object get(Object unused) {
        return get();
    }

    /** Overrides the flag; null restores the default. */
    public void set(Object value) {
        this.value = value;
    }
}
