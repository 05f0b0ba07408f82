package evdarix.milibrisreader;

/** A value that can be kept in a Bundle and read back from one, through its own bundler. */
public interface Bundleable {
}
