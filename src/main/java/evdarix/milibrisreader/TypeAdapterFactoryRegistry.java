/*
 * Keeps per-class serializer and deserializer maps. Through these methods a class sits in at most
 * one map, and the last registration wins. The constructor registers the String, Boolean and Date
 * adapters as deserializers. registerTypeAdapter moves a class to the serializers and returns this
 * for chaining.
 */
package evdarix.milibrisreader;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterFactoryRegistry implements EncoderConfig {
    public static final PrimitiveValueEncoder booleanAdapter;
    public static final MapEntryEncoder defaultAdapter;
    public static final PrimitiveValueEncoder stringAdapter;
    public static final DateEncoder dateAdapter;
    public final HashMap deserializers;
    public final MapEntryEncoder nullAdapter;
    public final HashMap serializers;
    public boolean serializeNulls;

    static {
        defaultAdapter = new MapEntryEncoder(0);
        stringAdapter = new PrimitiveValueEncoder(0);
        booleanAdapter = new PrimitiveValueEncoder(1);
        dateAdapter = new DateEncoder();
    }

    public TypeAdapterFactoryRegistry() {
        this.serializers = new HashMap();
        this.deserializers = new HashMap();
        this.nullAdapter = defaultAdapter;
        // Nulls are not serialized unless this flag is changed; nullAdapter starts as the shared
        // defaultAdapter.
        this.serializeNulls = false;
        this.deserializers.put(String.class, stringAdapter);
        this.serializers.remove(String.class);
        this.deserializers.put(Boolean.class, booleanAdapter);
        this.serializers.remove(Boolean.class);
        this.deserializers.put(Date.class, dateAdapter);
        this.serializers.remove(Date.class);
    }

    @Override
    public final EncoderConfig registerTypeAdapter(Class cls, ObjectEncoder2 serializer) {
        this.serializers.put(cls, serializer);
        this.deserializers.remove(cls);
        return this;
    }
}
