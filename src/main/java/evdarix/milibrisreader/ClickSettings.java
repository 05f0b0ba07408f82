package evdarix.milibrisreader;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommendation widgets' global settings: how clicks open (over HTTP, overridden, forced
 * into one package), how much of the item data is kept, and display switches.
 */
public final class ClickSettings {
    public boolean clickOverrideAllowed;
    public boolean allowNonOrganicClickOverride;
    public boolean fullRawDataEnabled;
    public boolean rawDataEnabled;
    public boolean keepTrackingData;
    public boolean keepDisplayData;
    public boolean httpEnabled;
    public boolean useHttp;
    public boolean locationCollectionDisabled;
    public boolean swipeEnabled;
    public boolean imageLoadOverridden;
    public boolean darkModeEnabled;
    public HashMap clickOverrides = new HashMap();
    public String baseUrlOverride;
    public String forceClickOnPackage;

    /** Sets the package that item clicks are forced to open in. */
    public void applyConfigValue(String packageName) {
        this.forceClickOnPackage = packageName;
    }

    /** The entries of a JSON object as strings; text that is no JSON object gives an empty map. */
    public static HashMap parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Log.w("ClickSettings", "Could not read the click settings map: " + e.getLocalizedMessage());
        }
        return map;
    }
}
