package evdarix.milibrisreader;

/**
 * Holder shared by several owners; {@code variant} tells the role. It keeps the object it
 * completes or reports to ({@link #target}) and, for scheduled work, the future it completes.
 */
public class CrossLinkCallback implements ActionSource {
    public final int variant;
    public final Object target;
    public Object future;

    public CrossLinkCallback(int variant) {
        this(null, variant);
    }

    public CrossLinkCallback(Object target) {
        this(target, 0);
    }

    public CrossLinkCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
        this.future = target;
    }

    /** Variant 23, the home page's premium-user update: its answer is not used. */
    @Override
    public void onResponse(Call call, ApiResponse response) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
