package evdarix.milibrisreader;

/**
 * A continuation dispatched on its coroutine's dispatcher and reused by a cancellable
 * continuation: its slot holds that continuation, the claimed marker, or a cancellation held back.
 */
public class Waiters {
    /** Offset of {@link #reusable}, for compare-and-set through {@link UnsafeHolder#UNSAFE}. */
    public static final long WAITERS_OFFSET;

    static {
        try {
            WAITERS_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(Waiters.class.getDeclaredField("reusable"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public volatile Object reusable;
}
