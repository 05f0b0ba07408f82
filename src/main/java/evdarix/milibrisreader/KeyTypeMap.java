package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * The value type of each known media metadata key (0 text, 1 long, 2 bitmap, 3 rating).
 */
public final class KeyTypeMap extends HashMap<String, Integer> {
}
