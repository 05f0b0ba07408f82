package evdarix.milibrisreader;

/** What a remote config loader fetches its config with. */
public interface ConfigOptions {
}
