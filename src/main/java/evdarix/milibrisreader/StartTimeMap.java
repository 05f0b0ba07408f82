package evdarix.milibrisreader;

import java.util.HashMap;

/** The uptime, in ms, before which each delayed spring is not stepped. */
public final class StartTimeMap extends HashMap<Object, Long> {
}
