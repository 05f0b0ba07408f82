package evdarix.milibrisreader;

/** A structure descriptor whose element descriptors are fixed when it is made, open to direct reading. */
public class FixedStructureDescriptor extends StructureDescriptor {
    public final StructureDescriptor[] elementDescriptors;

    public FixedStructureDescriptor(String serialName, String[] elementNames, StructureDescriptor[] elementDescriptors) {
        super(serialName, elementNames, elementDescriptors);
        this.elementDescriptors = elementDescriptors;
    }
}
