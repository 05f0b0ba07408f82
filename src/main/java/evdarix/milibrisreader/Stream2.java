package evdarix.milibrisreader;

/** A listener of one stream of a call: the stream's events come through the listener's own callbacks. */
public interface Stream2 {
}
