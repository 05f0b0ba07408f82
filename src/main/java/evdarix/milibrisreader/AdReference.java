package evdarix.milibrisreader;

/** The ad a listener reports events for. */
public interface AdReference {
}
