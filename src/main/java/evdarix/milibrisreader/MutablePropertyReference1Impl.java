package evdarix.milibrisreader;

/** Reference to a mutable member property, on the Kotlin runtime's property reference. */
public class MutablePropertyReference1Impl extends kotlin.jvm.internal.MutablePropertyReference1Impl implements PropertyHandle {
    public MutablePropertyReference1Impl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
