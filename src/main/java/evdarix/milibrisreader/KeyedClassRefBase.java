package evdarix.milibrisreader;

/**
 * Names a key type: its index in the key-type table, the primitive class it yields and its type
 * URL.
 */
public abstract class KeyedClassRefBase {
    public final int id;
    public final Class primitiveClass;
    public final String typeUrl;

    public KeyedClassRefBase(int id, Class primitiveClass, String typeUrl) {
        this.id = id;
        this.primitiveClass = primitiveClass;
        this.typeUrl = typeUrl;
    }
}
