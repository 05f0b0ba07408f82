package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * Turns a JSON object into the stream a request body is read from.
 */
public interface JsonSource {
    Object toStream(JSONObject json);
}
