package evdarix.milibrisreader;

/** What the consent SDK can find out about the device and app from the context. */
public interface CapabilityService {
}
