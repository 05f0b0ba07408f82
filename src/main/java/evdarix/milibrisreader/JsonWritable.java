/*
 * Contract for objects that serialize themselves into an Android JsonWriter stream.
 */
package evdarix.milibrisreader;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
