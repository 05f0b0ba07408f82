package evdarix.milibrisreader;

import com.google.android.datatransport.Priority;

/**
 * An event handed to the data transport: an optional event code, its payload, its priority and
 * optional product data.
 */
public final class PayloadEvent {
    public final Integer code;
    public final Object payload;
    public final Priority priority;
    public final Object productData;

    public PayloadEvent(Integer code, Object payload, Priority priority, Object productData) {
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
        return new PayloadEvent(null, payload, Priority.DEFAULT, null);
    }
}
