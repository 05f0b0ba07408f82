package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** Encodes a video's active view state into the JSON handed to its script. */
public interface StateJsonEncoder {
    JSONObject encode(FetchState state) throws JSONException;
}
