package evdarix.milibrisreader;

/** The full protocol-buffer extension registry class when it is on the class path, else null. */
public final class ExtensionRegistryLookup {
    public static final Class<?> registryClass = find();

    private ExtensionRegistryLookup() {
    }

    private static Class<?> find() {
        try {
            return Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
