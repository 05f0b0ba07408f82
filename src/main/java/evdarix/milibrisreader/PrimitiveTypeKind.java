package evdarix.milibrisreader;

/** Kinds of primitive serial descriptors. */
public final class PrimitiveTypeKind extends DescriptorKind {
    public static final PrimitiveTypeKind INT = new PrimitiveTypeKind("INT");
    public static final PrimitiveTypeKind DOUBLE = new PrimitiveTypeKind("DOUBLE");
    public static final PrimitiveTypeKind FLOAT = new PrimitiveTypeKind("FLOAT");
    public static final PrimitiveTypeKind CHAR = new PrimitiveTypeKind("CHAR");

    private final String name;

    private PrimitiveTypeKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
