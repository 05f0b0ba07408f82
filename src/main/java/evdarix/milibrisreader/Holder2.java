package evdarix.milibrisreader;

/**
 * Holder shared by several owners; {@code variant} tells which fields are in use: a pending
 * listener call (callback, exception, result), a serial task queue (pending, active, executor),
 * key material being assembled (parameters, keyBytes, idRequirement), a stored value (first,
 * value), or the channel behind a stream.
 */
public class Holder2 {
    public final int variant;
    public Object first;
    public Object second;
    public Object third;
    public Object value;
    public Object callback;
    public Object exception;
    public Object result;
    public Object pending;
    public Object active;
    public Object executor;
    public Object pendingCallback;
    public Object parameters;
    public Object keyBytes;
    public Integer idRequirement;
    public Object channel;

    public Holder2() {
        this(0);
    }

    public Holder2(int variant) {
        this.variant = variant;
    }

    public Holder2(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.channel = first;
    }
}
