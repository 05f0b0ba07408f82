package evdarix.milibrisreader;

import java.util.List;

/**
 * A list of string elements another string list can take all of.
 */
public interface ElementSource extends List {
}
