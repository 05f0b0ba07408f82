package evdarix.milibrisreader;

/** A number value of an expression or a stored setting. */
public final class NumberValue implements ScriptValue {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }
}
