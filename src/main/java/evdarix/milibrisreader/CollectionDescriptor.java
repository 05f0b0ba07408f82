package evdarix.milibrisreader;

/** Describes a serialized collection type by its element type; subclasses name the collection. */
public abstract class CollectionDescriptor {
    public final TypeDescriptor elementDescriptor;

    protected CollectionDescriptor(TypeDescriptor elementDescriptor) {
        this.elementDescriptor = elementDescriptor;
    }

    /** The collection's type name, e.g. "kotlin.collections.ArrayList". */
    public abstract String getTypeName();
}
