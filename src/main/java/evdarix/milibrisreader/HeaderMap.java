package evdarix.milibrisreader;

import java.util.LinkedHashMap;

/** Headers by lower-case name, each with its {@link HeaderValues}, in the order they were set. */
public final class HeaderMap extends LinkedHashMap<String, Object> {
}
