package evdarix.milibrisreader;

/**
 * Access to the shared empty repeated field under the name some messages use.
 */
public final class RepeatedFieldImpl {
    public static final RepeatedField EMPTY = ArrayRepeatedField.EMPTY;

    private RepeatedFieldImpl() {
    }
}
