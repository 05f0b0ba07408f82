package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

/**
 * Outcome of a fetch. An image fetch gives the drawable, whether it was sampled down and where it
 * came from; a signed config fetch gives its payload, signature and status (2 is success);
 * {@link #Success} and {@link #Failure} stand for an ad fetch's outcome in its statistics.
 */
public final class FetchResult {
    public static final FetchResult Success = new FetchResult(null, false, 2);
    public static final FetchResult Failure = new FetchResult(null, false, 0);

    public final Drawable drawable;
    public final boolean isSampled;
    public final int dataSource;
    private Object payload;
    private Object signature;
    private int status;

    public FetchResult(Drawable drawable, boolean isSampled, int dataSource) {
        this.drawable = drawable;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getSignature() {
        return signature;
    }

    public void setSignature(Object signature) {
        this.signature = signature;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
