/*
 * Turns JSON text into objects of a requested type. Text starting with [ is parsed as a JSONArray
 * and built as a list; anything else is parsed as a JSONObject. Both deserializers share the
 * Boolean given at construction, FALSE by default, and any failure is logged and yields null.
 */
package evdarix.milibrisreader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonDeserializer  {

    public final PrimitiveDeserializer primitiveDeserializer;
    public final JsonDeserializer2 objectDeserializer;

    public JsonDeserializer() {
        this(Boolean.FALSE);
    }

    public JsonDeserializer(Boolean bool) {
        this.primitiveDeserializer = new PrimitiveDeserializer(bool);
        this.objectDeserializer = new JsonDeserializer2(bool);
    }

    public final Object fromJson(String json, Type type) {
        JsonDeserializer2 deserializer = this.objectDeserializer;
        ArrayList list = null;
        if (json == null) {
            return null;
        }
        try {
            // Leading whitespace is ignored when choosing between array and object.
            if (!json.trim().startsWith("[")) {
                return deserializer.deserializeObject(type, new JSONObject(json));
            }
            JSONArray array = new JSONArray(json);
            try {
                // A type that is not a ParameterizedType makes this cast throw; the inner catch
                // logs it and null is returned.
                list = deserializer.deserializeList(array, (ParameterizedType) type);
            } catch (Exception e) {
                LogHelper.log("me0",
                        "de-Serializing data= " + array.toString() + " failed with exception= "
                        + e.getLocalizedMessage());
            }
        } catch (Exception e) {
            LogHelper.log("me0",
                    "Failed to convert json to class type = " + type.toString() + ", exception = "
                    + e.getLocalizedMessage());
        }
        // list is still null here whenever parsing or list building failed.
        return list;
    }
}
