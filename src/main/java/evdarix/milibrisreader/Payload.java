package evdarix.milibrisreader;

/** What a listener receives with an event. */
public interface Payload {
}
