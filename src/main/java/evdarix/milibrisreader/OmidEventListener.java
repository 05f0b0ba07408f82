package evdarix.milibrisreader;

/** Receives the measurement events of an ad's viewability session. */
public interface OmidEventListener {
}
