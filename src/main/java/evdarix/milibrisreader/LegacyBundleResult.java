package evdarix.milibrisreader;

/** A value restored from a bundle written in the older key format. */
public interface LegacyBundleResult {
}
