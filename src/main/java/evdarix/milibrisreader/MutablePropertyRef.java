package evdarix.milibrisreader;

/** Reference to a mutable property of a class, as its delegate receives it. */
public final class MutablePropertyRef extends PropertyRef {
    public MutablePropertyRef(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
