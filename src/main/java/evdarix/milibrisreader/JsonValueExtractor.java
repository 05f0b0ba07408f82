/*
 * Reads one value from a JSONObject under a key, with the conversion and the fallback chosen by
 * the type given at construction. Types 0 and 1 read a boolean, 2 and 3 read an int, and any other
 * number reads a string. A failed read is logged under the tag "had" and yields null, except that
 * type 1 yields false and type 3 yields 0.
 */
package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonValueExtractor {
    public final int type;

    public JsonValueExtractor(int type) {
        this.type = type;
    }

    public final Object extractValue(String key, JSONObject json) {
        int i = this.type;
        Boolean valueOf;
        switch (i) {
            case 0:
                try {
                    return json.getBoolean(key);
                } catch (JSONException e) {
                    AppLog.warn("had", "Failed to extract data as Boolean to object, data with key - " + key + ", Exception= " + e.getLocalizedMessage());
                    return null;
                }
            case 1:
                try {
                    // This gives the same boxed value as case 0; the two cases differ only in what
                    // they return on failure.
                    valueOf = Boolean.valueOf(json.getBoolean(key));
                } catch (JSONException e2) {
                    AppLog.warn("had", "Failed to extract data as boolean to object, data with key - " + key + ", Exception= " + e2.getLocalizedMessage());
                    valueOf = Boolean.FALSE;
                }
                return valueOf;
            case 2:
                try {
                    return Integer.valueOf(json.getInt(key));
                } catch (Exception e3) {
                    AppLog.error("had", "Failed to extract data as Integer to object, data with key - " + key + ", Exception= " + e3.getLocalizedMessage());
                    return null;
                }
            case 3:
                try {
                    return Integer.valueOf(json.getInt(key));
                } catch (Exception e4) {
                    AppLog.error("had", "Failed to extract data as int to object, data with key - " + key + ", Exception= " + e4.getLocalizedMessage());
                    // Returns a boxed 0, so a missing key cannot be told apart from a real zero.
                    return 0;
                }
            default:
                try {
                    return json.getString(key);
                } catch (JSONException e5) {
                    AppLog.warn("had", "Failed to extract data as String to object, data with key - " + key + ", Exception= " + e5.getLocalizedMessage());
                    return null;
                }
        }
    }
}
