package evdarix.milibrisreader;

/**
 * The kind of a serial type descriptor (class, list, map, enum...); kinds compare by identity.
 */
public abstract class DescriptorKind {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
