package evdarix.milibrisreader;

/** Builds a library-version component from the components of its container. */
public interface VersionComponentFactory {
    Object buildInfo(Container container);
}
