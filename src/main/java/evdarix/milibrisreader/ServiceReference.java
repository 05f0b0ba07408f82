package evdarix.milibrisreader;

/**
 * Points at a service object created elsewhere.
 */
public final class ServiceReference {
    public final Object value;

    public ServiceReference(Object value) {
        this.value = value;
    }
}
