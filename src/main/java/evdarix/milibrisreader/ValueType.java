package evdarix.milibrisreader;

/**
 * The type of a value handed across the JavaScript bridge: 1 string, 2 number, 3 boolean, 4
 * object, 5 array.
 */
public final class ValueType {
    public final int code;

    public ValueType(int code) {
        this.code = code;
    }
}
