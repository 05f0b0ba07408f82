package evdarix.milibrisreader;

/**
 * Lite protocol-buffer message base under the name some messages use: they answer the runtime's
 * requests through {@link #dispatch}. All other behaviour comes from {@link FailureCause}.
 */
public abstract class ProtoLiteMessage extends FailureCause {
    /** Answers one runtime request (see the codes in {@link FailureCause}). */
    public abstract Object dispatch(int method);

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        return dispatch(method);
    }
}
