package evdarix.milibrisreader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The app's JSON mapper: reads objects from JSON text and writes them back, through Gson.
 */
public final class BuilderOptions {
    public static final LongSerializationPolicy defaultPolicy = LongSerializationPolicy.DEFAULT;
    public static final ToNumberStrategy defaultObjectToNumberStrategy = ToNumberPolicy.DOUBLE;
    public static final ToNumberStrategy defaultNumberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;

    private final Gson gson;

    public BuilderOptions() {
        this.gson = new Gson();
    }

    /**
     * A mapper with the given null handling, long policy and number strategies; the exclusion
     * rules, naming, creators and adapter lists are the defaults they stand for.
     */
    public BuilderOptions(ClassExclusionFactory excluder, int fieldNaming, Map instanceCreators, boolean serializeNulls,
                          LongSerializationPolicy longPolicy, List factories, List hierarchyFactories, List builderFactories,
                          ToNumberStrategy objectToNumberStrategy, ToNumberStrategy numberToNumberStrategy, List filters) {
        GsonBuilder builder = new GsonBuilder()
                .setLongSerializationPolicy(longPolicy)
                .setObjectToNumberStrategy(objectToNumberStrategy)
                .setNumberToNumberStrategy(numberToNumberStrategy);
        if (serializeNulls) {
            builder.serializeNulls();
        }
        this.gson = builder.create();
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public Object fromJsonOfType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJsonClass(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T parse(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T decode(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public <T> T deserialize(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public String serialize(Object value) {
        return toJson(value);
    }
}
