package evdarix.milibrisreader;

/** What the consent SDK knows about the web view it runs in, as its monitor reports it. */
public interface CapabilityRepository {
}
