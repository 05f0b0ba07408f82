package evdarix.milibrisreader;

/**
 * Lite protocol-buffer message base under the name some messages use: they answer the runtime's
 * requests without the extra argument. All other behaviour comes from {@link FailureCause}.
 */
public abstract class DataRepository extends FailureCause {
    /** Fields read that this message does not know; shared EMPTY until one is kept. */
    public UnknownFieldStore unknownFields = UnknownFieldStore.EMPTY;

    /** Answers one runtime request (see the codes in {@link FailureCause}). */
    public abstract Object dynamicMethod(int method);

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        return dynamicMethod(method);
    }
}
