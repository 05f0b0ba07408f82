package evdarix.milibrisreader;

/** Source of a component's storage services. */
public interface StorageProvider {
}
