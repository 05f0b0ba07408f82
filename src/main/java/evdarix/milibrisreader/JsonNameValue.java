/*
 * Serializes a name inherited from JsonBase, together with this value, into a JSON object with the
 * keys name and value.
 */
package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonNameValue extends JsonBase {
    public String value;

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", this.name);
        jsonObject.put("value", this.value);

        return jsonObject;
    }
}
