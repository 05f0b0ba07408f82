package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/** The type of the stored event queue (endpoint to queued entry), for reading it back from JSON. */
public final class QueueTypeToken extends TypeToken<LinkedHashMap<String, CacheEntry>> {
}
