package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/** The map the JSON reader fills for objects read into a map with string keys; keeps order. */
public final class StringKeyMap extends LinkedHashMap<String, Object> {
}
