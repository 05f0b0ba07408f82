package evdarix.milibrisreader;

/** What a key's material is: unknown, a symmetric key, a private or public asymmetric key, or remote. */
public final class MaterialType {
    public static final MaterialType UNKNOWN = new MaterialType("UNKNOWN");
    public static final MaterialType SYMMETRIC = new MaterialType("SYMMETRIC");
    public static final MaterialType ASYMMETRIC_PRIVATE = new MaterialType("ASYMMETRIC_PRIVATE");
    public static final MaterialType ASYMMETRIC_PUBLIC = new MaterialType("ASYMMETRIC_PUBLIC");
    public static final MaterialType REMOTE = new MaterialType("REMOTE");

    public final String name;

    private MaterialType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
