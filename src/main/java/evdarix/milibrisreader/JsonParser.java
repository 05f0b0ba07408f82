package evdarix.milibrisreader;

import org.json.JSONObject;

public interface JsonParser {
    Object parse(JSONObject json);
}
