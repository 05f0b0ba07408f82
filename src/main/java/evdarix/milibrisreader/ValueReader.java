package evdarix.milibrisreader;

import org.json.JSONObject;

/** Reads the value under a key of a JSON object as one simple type; null when it is missing. */
public interface ValueReader {
    Object read(String key, JSONObject json);
}
