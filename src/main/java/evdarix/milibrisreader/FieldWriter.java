/*
 * Sets an int or a long value on the wrapped ValueMessage, running copyOnWrite before each write.
 */
package evdarix.milibrisreader;

public final class FieldWriter extends BaseFailure {
    public final void writeInt32(int value) {
        copyOnWrite();
        ((ValueMessage) this.instance).setIntValue(value);
    }

    public final void writeInt64(long value) {
        copyOnWrite();
        ((ValueMessage) this.instance).setLongValue(value);
    }

    public FieldWriter(FailureCause message) {
        super(message);
    }
}
