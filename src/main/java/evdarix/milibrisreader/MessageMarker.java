package evdarix.milibrisreader;

import java.util.List;

/**
 * List of the values of a message's repeated field.
 */
public interface MessageMarker extends List {
}
