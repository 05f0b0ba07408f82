package evdarix.milibrisreader;

/** Provides one of the SDK's services, paired with the configuration it was set up with. */
public interface ServiceProvider {
}
