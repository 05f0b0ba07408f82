package evdarix.milibrisreader;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter of a declared type that writes each value with the adapter of its runtime class when
 * that one is more specific.
 */
public final class RuntimeTypeAdapter extends JsonTypeAdapter {
    public final JsonTypeAdapter delegate;
    public final com.google.gson.Gson gson;

    public RuntimeTypeAdapter(com.google.gson.Gson gson, JsonTypeAdapter delegate) {
        this.gson = gson;
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return delegate.read(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value != null && value.getClass() != Object.class) {
            com.google.gson.TypeAdapter runtime = gson.getAdapter(value.getClass());
            // A reflective runtime adapter gives way to the declared type's own adapter.
            if (!(runtime instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                runtime.write(jsonWriter, value);
                return;
            }
        }
        delegate.write(jsonWriter, value);
    }
}
