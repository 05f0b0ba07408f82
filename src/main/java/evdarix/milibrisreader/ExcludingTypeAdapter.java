package evdarix.milibrisreader;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * JSON adapter of an excluded type: the excluded side is skipped (read gives null, write gives
 * null); the other side uses the plain adapter of the type, made when first needed.
 */
public class ExcludingTypeAdapter extends JsonTypeAdapter {
    public final ClassExclusionFactory excluder;
    public final boolean skipSerialize;
    public final boolean skipDeserialize;
    public final JsonMapper jsonMapper;
    public final TypeToken typeToken;
    private TypeAdapter delegate;

    public ExcludingTypeAdapter(ClassExclusionFactory excluder, boolean skipSerialize, boolean skipDeserialize,
            JsonMapper jsonMapper, TypeToken typeToken) {
        this.excluder = excluder;
        this.skipSerialize = skipSerialize;
        this.skipDeserialize = skipDeserialize;
        this.jsonMapper = jsonMapper;
        this.typeToken = typeToken;
    }

    private TypeAdapter delegate() {
        if (delegate == null) {
            delegate = new Gson().getAdapter(typeToken);
        }
        return delegate;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (skipDeserialize) {
            reader.skipValue();
            return null;
        }
        return delegate().read(reader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter writer, Object value) throws IOException {
        if (skipSerialize) {
            writer.nullValue();
            return;
        }
        delegate().write(writer, value);
    }
}
