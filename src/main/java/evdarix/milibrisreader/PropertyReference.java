package evdarix.milibrisreader;

/**
 * Reference to a delegated property of a class, named with its getter's signature.
 */
public class PropertyReference extends PropertyRef {

    public PropertyReference(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
