/*
 * Compares two values as JSON trees: objects by key sets and values, arrays by order and elements,
 * and all other values with equals.
 */
package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonEquality {
    static {
        Pattern.compile("\\\\.");
        Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    public static boolean jsonEquals(Object one, Object two) {
        // Two nulls are equal, and a null on only one side is not.
        if (one == null && two == null) {
            return true;
        }
        if (one == null || two == null) {
            return false;
        }
        try {
            if ((one instanceof JSONObject) && (two instanceof JSONObject)) {
                JSONObject obj1 = (JSONObject) one;
                JSONObject obj2 = (JSONObject) two;
                // With equal sizes, finding every key of obj1 in obj2 proves the two key sets are
                // the same.
                if (obj1.length() != obj2.length()) {
                    return false;
                }

                Iterator<String> keys = obj1.keys();
                while (keys.hasNext()) {
                    String nextKey = keys.next();
                    if (!obj2.has(nextKey)) {
                        return false;
                    }
                    Checks.verify(nextKey);
                    // Values are compared recursively, so nested objects and arrays are checked in
                    // full.
                    if (!JsonEquality.jsonEquals(obj1.get(nextKey), obj2.get(nextKey))) {
                        return false;
                    }
                }
                return true;
            } else if ((one instanceof JSONArray) && (two instanceof JSONArray)) {
                JSONArray array1 = (JSONArray) one;
                JSONArray array2 = (JSONArray) two;
                if (array1.length() != array2.length()) {
                    return false;
                }

                for (int i = 0; i < array1.length(); ++i) {
                    if (!JsonEquality.jsonEquals(array1.get(i), array2.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            // Leaf values use equals, so an Integer 1 and a Long 1 count as different.
            return one.equals(two);
        }
        catch (JSONException e) {
            // A JSONException during the walk is treated as not equal.
            return false;
        }
    }
}
