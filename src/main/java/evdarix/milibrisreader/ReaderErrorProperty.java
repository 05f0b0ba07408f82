package evdarix.milibrisreader;

/**
 * Delegate holding the value of one property (a load state, a file name or an error); the owner
 * and the property's description are passed as Kotlin's delegates receive them.
 */
public final class ReaderErrorProperty {
    private volatile Object value;

    public ReaderErrorProperty(Object initialValue) {
        this.value = initialValue;
    }

    public Object getValue(Object thisRef, Object property) {
        return value;
    }

    public void setValue(Object thisRef, Object property, Object value) {
        this.value = value;
    }
}
