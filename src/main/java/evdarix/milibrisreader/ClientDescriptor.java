package evdarix.milibrisreader;

/**
 * Describes the client that sends a batch of logged events; see {@link ClientDescriptorImpl}.
 */
public abstract class ClientDescriptor {
}
