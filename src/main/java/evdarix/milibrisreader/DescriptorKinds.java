package evdarix.milibrisreader;

/** Descriptor kinds compared by identity. */
public final class DescriptorKinds {
    public static final DescriptorKind STANDARD = new Standard();

    public static final class Standard extends DescriptorKind {
    }
}
