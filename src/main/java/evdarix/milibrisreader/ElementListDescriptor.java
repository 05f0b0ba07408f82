package evdarix.milibrisreader;

/** Describes a serialized list-like type (an array) by its element type; subclasses name it. */
public abstract class ElementListDescriptor {
    public final TypeDescriptor elementDescriptor;

    protected ElementListDescriptor(TypeDescriptor elementDescriptor) {
        this.elementDescriptor = elementDescriptor;
    }

    /** The type's name, e.g. "IntArray". */
    public abstract String getName();
}
