package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/**
 * Keys of a multimap being built, each with the accumulator of its values, in insertion order.
 */
public final class BuilderMap extends LinkedHashMap<Object, Object> {
}
