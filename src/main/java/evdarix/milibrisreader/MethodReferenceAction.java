package evdarix.milibrisreader;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument method, run as a Kotlin function; variant says which
 * method: 3 is {@link OnBackPressedDispatcher#updateEnabledCallbacks()}.
 */
public final class MethodReferenceAction extends FunctionReferenceImpl implements VoidCallback2 {
    public final int variant;

    public MethodReferenceAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        if (this.variant == 3) {
            ((OnBackPressedDispatcher) this.receiver).updateEnabledCallbacks();
        }
        return kotlin.Unit.INSTANCE;
    }
}
