package evdarix.milibrisreader;

/** The key under which the configuration components of a registrar are kept. */
public interface ConfigComponent {
}
