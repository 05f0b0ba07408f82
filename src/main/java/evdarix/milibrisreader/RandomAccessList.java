/*
 * Marker type that joins a raw List with the RandomAccess marker.
 */
package evdarix.milibrisreader;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
}
