package evdarix.milibrisreader;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * Reference to a property of a class, as Kotlin's delegated properties pass it to their delegates;
 * on the Kotlin runtime's property reference.
 */
public class PropertyRef extends PropertyReference0Impl {

    public PropertyRef(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    protected PropertyRef(Class owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }
}
