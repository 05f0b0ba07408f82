package evdarix.milibrisreader;

import java.util.LinkedHashSet;

/** Set of table ids being collected, in the order they were found. */
public final class MutableSetBuilder extends LinkedHashSet<Integer> {
}
