package evdarix.milibrisreader;

/** Reads the consent SDK's stored values for its preferences repository. */
public class PreferencesHelper {
}
