package evdarix.milibrisreader;

/**
 * Client descriptor of an Android client: the details of the device and app that log the events,
 * written by {@link AndroidClientInfoEncoder}.
 */
public final class ClientDescriptorImpl extends ClientDescriptor {
    public final Object androidDetails;

    public ClientDescriptorImpl(Object androidDetails) {
        this.androidDetails = androidDetails;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ClientDescriptorImpl
                && java.util.Objects.equals(androidDetails, ((ClientDescriptorImpl) obj).androidDetails);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(androidDetails);
    }
}
