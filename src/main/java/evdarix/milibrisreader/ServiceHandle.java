package evdarix.milibrisreader;

/** The bound service kept by {@link ServiceHolder}. */
public interface ServiceHandle {
}
