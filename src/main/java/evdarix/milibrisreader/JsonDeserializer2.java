/*
 * Maps org.json objects onto Java objects by reflection. deserializeItem and deserializeObject
 * create an instance for a Type. populateFields then matches each JSON key to a field, and
 * deserializeField sets it, using a value reader for simple types and recursing through
 * deserializeList or deserializeItem for nested arrays and objects. Types with no creatable
 * instance fall back to deserializeMap. Afterwards populateModel applies the PublisherConfig
 * registered for that Type, filling tracking pixels and extra data on the item model. Failures are
 * logged and come back as null or false rather than being thrown out of deserializeObject.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import com.cyratra.android.tblnative.TBLItemModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDeserializer2 extends BaseDeserializer {
    /**
     * The map is looked up by the exact Type passed to deserializeObject. A null map or a missing
     * entry leaves populateModel with nothing to do. Instances of a registered Type must be item
     * models, or the cast in populateModel fails.
     */
    public HashMap typeAdapters;


    public JsonDeserializer2(boolean z) {
        super(z);
    }

    /**
     * When the field is not already accessible, access is switched on just for the write and
     * switched off afterwards. Any failure, such as a value of the wrong type, is logged and
     * reported as false.
     */
    public static boolean setFieldValue(Field field, Object obj, Object obj2) {
        try {
            if (field.isAccessible()) {
                field.set(obj, obj2);
                return true;
            }
            field.setAccessible(true);
            field.set(obj, obj2);
            field.setAccessible(false);
            return true;
        } catch (Exception unused) {
            AppLog.error("", "Failed to set data to class object");
            return false;
        }
    }

    /**
     * The list's first type argument is the element type. Every array element must be a JSON
     * object, and elements that deserialize to null are dropped, so the result can be shorter than
     * the array.
     */
    public final ArrayList deserializeList(JSONArray jSONArray, ParameterizedType parameterizedType) throws JSONException {
        Type type = parameterizedType.getActualTypeArguments()[0];
        type.getClass();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            Object obj = deserializeItem(type, jSONArray.getJSONObject(i));
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    public final Object deserializeObject(Type type, JSONObject jSONObject) {
        try {
            Object instance = createInstance(type);
            if (instance == null) {
                // createInstance gives null for types it cannot build; of those, only
                // HashMap-compatible types produce a value, and the rest give null.
                return deserializeMap(type, jSONObject);
            }
            if (!populateFields(jSONObject, instance)) {
                return null;
            }
            // This runs only after all fields are set. Its cast to the item model sits outside its
            // own try blocks, so a wrong type lands in the catch below and the result becomes
            // null.
            populateModel(jSONObject, type, instance);
            return instance;
        } catch (Exception e) {
            AppLog.error("", "de-Serializing data= " + jSONObject.toString() + " failed with exception= " + e.getLocalizedMessage());
            return null;
        }
    }

    public final Object deserializeItem(Type type, JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        return deserializeObject(type, jSONObject);
    }

    public final void populateModel(JSONObject jSONObject, Type type, Object obj) {
        PublisherConfig adapter;
        HashMap hashMap = this.typeAdapters;
        if (hashMap == null || !hashMap.containsKey(type) || (adapter = (PublisherConfig) this.typeAdapters.get(type)) == null) {
            return;
        }
        TBLItemModel tBLItemModel = (TBLItemModel) obj;
        PublisherSettings publisherSettings = adapter.settings;
        String str = publisherSettings.publisherName;
        boolean z = publisherSettings.overrideImageLoad;
        ClickSettings clickSettings2 = publisherSettings.clickSettings;
        tBLItemModel.setPublisherName(str);
        tBLItemModel.setApiKey(publisherSettings.apiKey);
        tBLItemModel.setOverrideImageLoad(z);
        tBLItemModel.setOverrideBaseUrl(publisherSettings.overrideBaseUrl);
        tBLItemModel.setUseHttp(clickSettings2.useHttp);
        tBLItemModel.setClickIgnoreTimeMs(publisherSettings.clickIgnoreTimeMs);
        tBLItemModel.setShouldAllowNonOrganicClickOverride(clickSettings2.allowNonOrganicClickOverride);
        tBLItemModel.setForceClickOnPackage(clickSettings2.forceClickOnPackage);
        try {
            // The key is held in a variable because the same key is removed from the JSON later
            // when tracking data is not kept.
            Object obj2 = "pixels";
            if (!jSONObject.isNull("pixels")) {
                JSONArray jSONArray = jSONObject.getJSONArray("pixels");
                try {
                    HashMap hashMap2 = new HashMap();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        // Entries are grouped by event: click→a, click→b, view→c becomes
                        // {click=[a, b], view=[c]}. A bad entry ends the loop; the error is logged
                        // and no pixel map is set.
                        PixelEntry pixelEntry = publisherSettings.jsonParser.fromJson(jSONObject2.toString(), PixelEntry.class);
                        String str2 = pixelEntry.event;
                        String str3 = pixelEntry.url;
                        if (hashMap2.containsKey(str2)) {
                            List list = (List) hashMap2.get(str2);
                            list.add(str3);
                            hashMap2.put(str2, list);
                        } else {
                            UrlList urlList = new UrlList();
                            urlList.add(str3);
                            hashMap2.put(str2, urlList);
                        }
                    }
                    tBLItemModel.setTrackingPixelMap(hashMap2);
                } catch (Exception e) {
                    AppLog.error("", "TBRecommendationItem deserialize error: " + e.getLocalizedMessage());
                }
            }
            PublisherSettings.normalizeJson(jSONObject);
            // Without keepTrackingData, the four listed keys, pixels among them, are stripped so
            // they do not reach the extra data map.
            if (!clickSettings2.keepTrackingData) {
                HashSet allowedKeys = new HashSet();
                allowedKeys.add("origin");
                allowedKeys.add("url");
                allowedKeys.add("");
                allowedKeys.add(obj2);
                Iterator it = allowedKeys.iterator();
                while (it.hasNext()) {
                    jSONObject.remove((String) it.next());
                }
            }
            // Display fields are removed only when both keep flags are off, and thumbnail stays
            // whenever overrideImageLoad is true.
            if (!clickSettings2.keepDisplayData && !clickSettings2.keepTrackingData) {
                HashSet fieldKeys = new HashSet();
                if (!z) {
                    fieldKeys.add("thumbnail");
                }
                fieldKeys.add("description");
                fieldKeys.add("name");
                fieldKeys.add("branding");
                Iterator it2 = fieldKeys.iterator();
                while (it2.hasNext()) {
                    jSONObject.remove((String) it2.next());
                }
            }
            HashMap hashMap3 = new HashMap();

            // Every key left after removal is copied as text, since org.json's getString converts
            // numbers, booleans and nested values to strings. A failure here is logged by the
            // outer catch, and no extra data map is set.
            for (Iterator keysIterator = jSONObject.keys(); keysIterator.hasNext(); ) {
                String key = (String) keysIterator.next();
                String value = jSONObject.getString(key);
                if (value == null) {
                    AppLog.warn("", "Deserialize: Value is null.");
                } else {
                    hashMap3.put(key, value);
                }
            }
            tBLItemModel.setExtraDataMap(hashMap3);
        } catch (Exception e2) {
            AppLog.warn("", "Failed to get value of specific key error message " + e2.getLocalizedMessage());
        }
    }

    public final HashMap deserializeMap(Type type, JSONObject jSONObject) throws JSONException {
        // This applies only to types whose raw class can hold a HashMap, such as Map or HashMap,
        // and both type arguments must be instantiable by createInstance.
        if (TypeUtils.getRawType(type).isAssignableFrom(HashMap.class)) {
            Type[] actualTypeArguments = ((ParameterizedTypeImpl) TypeUtils.canonicalize(type)).getActualTypeArguments();
            Object obj = createInstance(actualTypeArguments[0]);
            Object obj2 = createInstance(actualTypeArguments[1]);
            if (obj != null && obj2 != null) {
                Class<?> cls = obj2.getClass();
                HashMap hashMap = new HashMap();
                Iterator<String> iterator = jSONObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    ValueReader reader;
                    Object object;
                    // A value reader for the value class is tried first. When none exists or it
                    // yields null, the entry is read as a nested JSON object, and one failed entry
                    // makes the whole map null. For example, if Foo has no reader, key "a" with
                    // {"x":1} in a Map<String, Foo> goes through deserializeItem as a Foo.
                    if (next != null && (reader = getValueReader(cls)) != null) {
                        object = reader.read(next, jSONObject);
                    } else {
                        object = null;
                    }
                    if (object != null) {
                        hashMap.put(next, object);
                    } else {
                        Object deserializeItem = deserializeItem(cls, jSONObject.getJSONObject(next));
                        if (deserializeItem == null) {
                            return null;
                        }
                        hashMap.put(next, deserializeItem);
                    }
                }
                return hashMap;
            }
        }
        return null;
    }

    public final void deserializeField(Object obj, String str, Field field, JSONObject jSONObject) throws JSONException {
        Object object = null;
        Class<?> type = field.getType();
        ValueReader reader;
        Object object2;
        // A non-null result from the reader for the field's declared class is written directly. A
        // missing reader, a null read or a failed write falls through to the nested-value handling
        // below.
        if (str != null && (reader = getValueReader(type)) != null) {
            object2 = reader.read(str, jSONObject);
        } else {
            object2 = null;
        }
        boolean isSet;
        if (object2 == null) {
            isSet = false;
        } else {
            Class<?> type2 = field.getType();
            if (str != null) {
                ValueReader reader2 = getValueReader(type2);
                if (reader2 != null) {
                    object = reader2.read(str, jSONObject);
                }
            }
            isSet = setFieldValue(field, obj, object);
        }
        if (!isSet) {
            // getString throws JSONException for a missing key, which populateFields turns into a
            // false result.
            String value = jSONObject.getString(str);
            Type genericType = field.getGenericType();
            // Text starting with [ becomes a list of the field's generic element type, for example
            // a List<Foo> built from [{...}]. A field that is not parameterized, or any parsing
            // error, is logged and the field is left unset.
            if (value.trim().startsWith("[")) {
                try {
                    setFieldValue(field, obj, deserializeList(new JSONArray(value), (ParameterizedType) genericType));
                    return;
                } catch (Exception unused) {
                    AppLog.error("", "Failed to parse value to JSONArray error message " + unused.getLocalizedMessage());
                }
            }
            // Text starting with { is deserialized as a nested object of the field's generic type;
            // any other value the reader did not handle leaves the field untouched.
            if (value.trim().startsWith("{")) {
                setFieldValue(field, obj, deserializeItem(genericType, jSONObject.getJSONObject(str)));
            }
        }

    }

    public final boolean populateFields(JSONObject jSONObject, Object obj) {
        Iterator<String> iterator = jSONObject.keys();
        while (iterator.hasNext()) {
            Field[] fieldArr = getFields(obj);
            if (fieldArr == null) {
                continue;
            }
            String str = iterator.next();
            try {
                Field fieldInfo = null;
                // The first matching field wins, and getFields lists the concrete class before its
                // superclasses, so a subclass field takes precedence over an inherited field for
                // the same key.
                for (Field field : fieldArr) {
                    // Skip transient fields and, when only exposed fields count, fields without the expose annotation
                    if (field == null || Modifier.isTransient(field.getModifiers())
                            || this.option && field.getAnnotation(JsonExpose.class) == null) {
                        continue;
                    }
                    JsonField annotation = field.getAnnotation(JsonField.class);
                    // Either a JsonField annotation value or the plain field name can match the
                    // key, which lets a field take a JSON key that differs from its name.
                    if (annotation != null && annotation.value().equals(str)
                            || !TextUtils.isEmpty(field.getName()) && field.getName().equals(str)) {
                        fieldInfo = field;
                        break;
                    }
                }

                if (fieldInfo != null) {
                    deserializeField(obj, str, fieldInfo, jSONObject);
                } else if (obj instanceof Map) {
                    String optString = jSONObject.getString(str);
                    ((Map) obj).put(str, optString);
                }
            } catch (Exception unused) {
                // Any failure stops processing of the remaining keys and makes deserializeObject
                // return null.
                AppLog.error("", "Failed parsing " + str);
                return false;
            }
        }
        return true;
    }

    /** Every field of the object's class and of its superclasses. */
    public final Field[] getFields(Object obj) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            fields.addAll(java.util.Arrays.asList(cls.getDeclaredFields()));
        }
        return fields.toArray(new Field[0]);
    }
}
