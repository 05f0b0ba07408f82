package evdarix.milibrisreader;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads one value of its type from JSON.
 */
public interface JsonTypeReader {
    Object b(JsonReader reader) throws IOException;
}
