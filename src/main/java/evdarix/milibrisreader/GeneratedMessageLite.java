package evdarix.milibrisreader;

/**
 * Lite protocol-buffer message base under the name some messages use: they answer the runtime's
 * requests through {@link #dynamicMethod(int, GeneratedMessageLite)} or {@link #invokeMethod}.
 * All other behaviour comes from {@link FailureCause}.
 */
public abstract class GeneratedMessageLite extends FailureCause {

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        return dynamicMethod(method, (GeneratedMessageLite) arg);
    }

    /** Answers one runtime request (see the codes in {@link FailureCause}). */
    public Object dynamicMethod(int method, GeneratedMessageLite arg) {
        return invokeMethod(method, arg);
    }

    /** Answers one runtime request, for messages that answer under this name. */
    public Object invokeMethod(int method, GeneratedMessageLite arg) {
        throw new UnsupportedOperationException("request " + method);
    }
}
