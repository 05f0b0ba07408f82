package evdarix.milibrisreader;

/** Descriptor kinds compared by identity. */
public final class DescriptorKinds {
    public static final DescriptorKind STANDARD = new Standard();
    /** The kind of a class's descriptor. */
    public static final DescriptorKind CLASS = new ClassKind();

    public static final class Standard extends DescriptorKind {
    }

    public static final class ClassKind extends DescriptorKind {
    }
}
