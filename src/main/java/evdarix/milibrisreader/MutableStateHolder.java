package evdarix.milibrisreader;

/** Holds a screen's current state; each reader sees the last value set. */
public final class MutableStateHolder {
    private volatile Object value;

    public MutableStateHolder(Object initial) {
        this.value = initial;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
