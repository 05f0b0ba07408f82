/*
 * Descriptor whose name is the wrapped type's name with "Array" appended, computed once in the
 * constructor.
 */
package evdarix.milibrisreader;

public final class ArrayClassName extends ElementListDescriptor {
    public final String arrayName;

    public ArrayClassName(TypeDescriptor typeDescriptor) {
        super(typeDescriptor);
        this.arrayName = typeDescriptor.getName() + "Array";
    }

    @Override
    public final String getName() {
        return this.arrayName;
    }
}
