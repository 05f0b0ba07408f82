package evdarix.milibrisreader;

/**
 * An event handed to the data transport: an optional event code, its payload, its priority and
 * optional product data.
 */
public final class PayloadEvent {
    public final Integer code;
    public final Object payload;
    public final com.google.android.datatransport.Priority priority;
    public final Object productData;

    public PayloadEvent(Integer code, Object payload, com.google.android.datatransport.Priority priority, Object productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.code = code;
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    /** An event of default priority with no code. */
    public static PayloadEvent of(Object payload) {
        return new PayloadEvent(null, payload, com.google.android.datatransport.Priority.DEFAULT, null);
    }
}
