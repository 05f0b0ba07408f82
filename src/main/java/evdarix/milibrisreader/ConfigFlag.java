package evdarix.milibrisreader;

/** The key of one remotely configured flag. */
public interface ConfigFlag {
}
