package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** Applies the ad partner SDK's client config once it is downloaded. */
public class ConfigLoader {
    public void applyConfig(String json) throws JSONException {
        ApsRemoteConfig.getInstance().setValues(new JSONObject(json));
    }
}
