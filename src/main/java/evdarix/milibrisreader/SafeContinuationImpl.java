/*
 * A scope coroutine that uses an atomic int, accessed through Unsafe, to decide how a completion
 * value is delivered. resume changes the decision from 0 to 2. If the decision is already 1, it
 * resumes the intercepted continuation with the unwrapped value. Any other value is reported as an
 * illegal state.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import sun.misc.Unsafe;

public final class SafeContinuationImpl extends ScopeCoroutine {
    private volatile int _decision$volatile;
    public static final long DECISION_OFFSET;

    static {
        try {
            // The field offset is resolved once, by name, so renaming _decision$volatile makes
            // class initialization fail.
            DECISION_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(SafeContinuationImpl.class.getDeclaredField("_decision$volatile"));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public SafeContinuationImpl(final Continuation obj, final CoroutineContext context) {
        super(obj, context);
    }

    @Override
    public final void afterCompletion(final Object o) {
        // Completion goes through the same decision logic as a direct resume.
        resume(o);
    }

    @Override
    public final void resume(final Object o) {
        Unsafe unsafe;
        long offset;
        // Moves the decision from 0 to 2; if it is already 1, resumes the intercepted continuation
        do {
            unsafe = UnsafeHolder.UNSAFE;
            offset = DECISION_OFFSET;
            final int intVolatile = unsafe.getIntVolatile(this, offset);
            if (intVolatile != 0) {
                if (intVolatile == 1) {
                    final kotlin.coroutines.Continuation u = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(this.continuation);
                    MediaQueueBuilder.resumeCancellable(ReaderUtils.unwrapValue(o), u);
                    return;
                }
                // Any other value, such as 2 left by an earlier resume, means a second resume.
                Logger2.illegalState("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, offset, 0, 2));
    }
}
