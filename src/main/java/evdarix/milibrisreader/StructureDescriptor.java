package evdarix.milibrisreader;

/** Describes a serialized structure: its name and the names and descriptors of its elements. */
public class StructureDescriptor {
    public final String serialName;
    public final String[] elementNames;
    private final StructureDescriptor[] elements;

    public StructureDescriptor(String serialName, String[] elementNames, StructureDescriptor[] elements) {
        this.serialName = serialName;
        this.elementNames = elementNames;
        this.elements = elements;
    }

    public String getSerialName() {
        return serialName;
    }

    public StructureDescriptor elementDescriptor(int index) {
        return elements[index];
    }
}
