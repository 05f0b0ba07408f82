package evdarix.milibrisreader;

/**
 * Lite protocol-buffer message base under the name some messages use: they answer the runtime's
 * requests through {@code u}. All other behaviour comes from {@link FailureCause}.
 */
public abstract class d1d extends FailureCause {
    /** Answers one runtime request (see the codes in {@link FailureCause}). */
    public abstract Object u(int method, d1d argument);

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        return u(method, arg instanceof d1d ? (d1d) arg : null);
    }

    /** Registers the default instance of a message class. */
    protected static void s(Class<?> type, d1d defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }
}
