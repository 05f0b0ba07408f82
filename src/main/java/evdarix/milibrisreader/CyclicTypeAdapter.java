/*
 * Lets an adapter be handed out before the adapter it forwards to exists, so types that refer to
 * each other can be wired up: the public delegate field is assigned later, and read, write and
 * getDelegate forward to it once it is set.
 */
package evdarix.milibrisreader;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CyclicTypeAdapter extends DelegatingTypeAdapter {

    /**
     * Stays null until the cycle is resolved; until then each method calls Logger2.illegalState
     * and, if that returns, read and getDelegate return null while write writes nothing.
     */
    public JsonTypeAdapter delegate = null;

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (delegate == null) {
            Logger2.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
            return null;
        }
        return delegate.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (delegate == null) {
            Logger2.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        } else {
            delegate.write(jsonWriter, obj);
        }
    }

    @Override
    public final JsonTypeAdapter getDelegate() {
        if (delegate == null) {
            Logger2.illegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
            return null;
        }
        return delegate;
    }
}
