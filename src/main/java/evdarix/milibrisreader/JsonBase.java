package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** A named entry that writes itself as a JSON object. */
public abstract class JsonBase {
    public String name;

    public abstract JSONObject toJson() throws JSONException;
}
