package evdarix.milibrisreader;

/** Source of the preferences a component reads and writes. */
public interface PrefsProvider {
}
