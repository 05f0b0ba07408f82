package evdarix.milibrisreader;

import kotlin.Unit;

/**
 * A bound reference to a no-argument method, run as a Kotlin function; variant says which
 * method: 3 is {@link OnBackPressedDispatcher#updateEnabledCallbacks()}.
 */
public final class MethodReferenceAction implements VoidCallback2 {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int variant;

    public MethodReferenceAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.variant = variant;
    }

    @Override
    public Object invoke() {
        if (this.variant == 3) {
            ((OnBackPressedDispatcher) this.receiver).updateEnabledCallbacks();
        }
        return Unit.INSTANCE;
    }
}
