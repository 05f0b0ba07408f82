package evdarix.milibrisreader;

/**
 * Configuration a reader component is built with.
 */
public interface ComponentConfig {
}
