package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** The descriptor of a primitive type: a name and a kind, with no elements. */
public final class PrimitiveTypeDescriptor implements TypeDescriptor {
    public final String serialName;
    public final DescriptorKind kind;

    public PrimitiveTypeDescriptor(String serialName, DescriptorKind kind) {
        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public String getName() {
        return serialName;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public int getElementIndex(String name) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public DescriptorKind getKind() {
        return kind;
    }

    @Override
    public int getElementCount() {
        return 0;
    }

    @Override
    public String getElementName(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public List getAnnotations() {
        return Collections.emptyList();
    }

    @Override
    public List getElementAnnotations(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public TypeDescriptor getElementDescriptor(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof PrimitiveTypeDescriptor
                && serialName.equals(((PrimitiveTypeDescriptor) other).serialName)
                && kind == ((PrimitiveTypeDescriptor) other).kind);
    }

    @Override
    public int hashCode() {
        return serialName.hashCode() + 31 * kind.hashCode();
    }

    @Override
    public String toString() {
        return "PrimitiveDescriptor(" + serialName + ")";
    }
}
