/*
 * A Gson type adapter with two modes, chosen by constructor. Kind 0 reads and writes a collection
 * as a JSON array, building it with an ObjectFactory and converting each element through a
 * RuntimeTypeAdapter. Kind 1 delegates to a TypeHierarchyAdapter's inner adapter and, when
 * reading, rejects values that are not instances of the given class. delegate and elementAdapter
 * hold different types in each mode, so every branch casts them back.
 */
package evdarix.milibrisreader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

public final class TypeAdapterWrapper extends JsonTypeAdapter {
    /**
     * 0 selects collection mode; any other value takes the delegating branch, which only the kind
     * 1 constructor sets.
     */
    public final int kind;
    /**
     * Holds an ObjectFactory in kind 0 and a TypeHierarchyAdapter in kind 1.
     */
    public final Object delegate;
    /**
     * Holds a RuntimeTypeAdapter in kind 0 and the expected Class in kind 1.
     */
    public final Object elementAdapter;

    public TypeAdapterWrapper(TypeHierarchyAdapter typeHierarchyAdapter, Class<?> clazz) {
        this.kind = 1;
        this.delegate = typeHierarchyAdapter;
        this.elementAdapter = clazz;
    }

    public TypeAdapterWrapper(RuntimeTypeAdapter elementAdapter, ObjectFactory delegate) {
        this.kind = 0;
        this.elementAdapter = elementAdapter;
        this.delegate = delegate;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        switch (this.kind) {

            case 0: {
                final Collection c = (Collection) o;
                // A null collection is written as JSON null, not as an empty array.
                if (c == null) {
                    jsonWriter.nullValue();
                    return;
                }
                jsonWriter.beginArray();
                // Writing goes through the RuntimeTypeAdapter's own write, while reading below
                // uses its delegate field directly.
                for (final Object next : c) {
                    ((RuntimeTypeAdapter) this.elementAdapter).write(jsonWriter, next);
                }
                jsonWriter.endArray();
                return;
            }

            // Writing in this mode does no type check; only read verifies the class.
            default: {
                ((TypeHierarchyAdapter) this.delegate).adapter.write(jsonWriter, o);
            }
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        final int kind = this.kind;
        final Object delegate = this.delegate;
        final Object elementAdapter = this.elementAdapter;
        switch (kind) {

            case 0: {
                final Collection collection;
                // A JSON null token is consumed and read as a null collection, matching what write
                // emits.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    collection = null;
                }
                else {
                    // Each read builds a fresh collection from the factory; the next token must
                    // open an array, otherwise beginArray throws.
                    collection = (Collection) ((ObjectFactory) delegate).construct();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        final RuntimeTypeAdapter runtimeTypeAdapter = (RuntimeTypeAdapter) elementAdapter;
                        final JsonTypeAdapter b = runtimeTypeAdapter.delegate;
                        collection.add(b.read(jsonReader));
                    }
                    jsonReader.endArray();
                }
                return collection;
            }

            default: {
                final Class<?> obj = (Class<?>) elementAdapter;
                final Object b2 = ((TypeHierarchyAdapter) delegate).adapter.read(jsonReader);
                // A null value passes unchecked. Any other value must be an instance of the
                // expected class: if a String is expected and a Double is read, the error names
                // both classes and the JSON path.
                if (b2 != null && !obj.isInstance(b2)) {
                    throw new JsonSyntaxError("Expected a " + obj.getName() + " but was " + b2.getClass().getName() + "; at path " + jsonReader.getPreviousPath(), 11);
                }
                return b2;
            }
        }
    }
}
