package evdarix.milibrisreader;

/** A node of a parsed JSON tree; the bean introspector gives such types their own id. */
public interface TreeValue {
}
