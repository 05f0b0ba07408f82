package evdarix.milibrisreader;

/** A source of messages a listener is handed to read from. */
public interface MessageSource {
}
