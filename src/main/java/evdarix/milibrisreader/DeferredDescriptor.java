package evdarix.milibrisreader;

/** A descriptor made only when first needed, so element descriptors may refer to each other. */
public final class DeferredDescriptor implements ElementDescriptor {
    private final DescriptorFactory factory;
    private ElementDescriptor original;
    public final String serialName;

    public DeferredDescriptor(DescriptorFactory factory) {
        this.factory = factory;
        this.serialName = null;
    }

    DeferredDescriptor(String serialName) {
        this.factory = null;
        this.serialName = serialName;
    }

    public synchronized ElementDescriptor getOriginal() {
        if (factory == null) {
            return this;
        }
        if (original == null) {
            original = factory.create();
        }
        return original;
    }

    public String getSerialName() {
        return getOriginal() == this ? serialName : ((DeferredDescriptor) getOriginal()).getSerialName();
    }
}
