package evdarix.milibrisreader;

import com.google.gson.reflect.TypeToken;

/** Offers a JSON adapter for the types it handles, or null for the others. */
public interface TypeAdapterProvider {
    JsonTypeAdapter create(JsonMapper jsonMapper, TypeToken typeToken);
}
