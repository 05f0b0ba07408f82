package evdarix.milibrisreader;

import com.airbnb.lottie.parser.moshi.JsonReader;

/** Reads the values of animation files through the token reader. */
public final class JsonReaderUtils {
    private JsonReaderUtils() {
    }

    /** A number, or the first number of an array (the rest of the array is skipped). */
    public static float readNumber(JsonTokenReader reader) {
        int token = reader.peek();
        if (token == JsonReader.Token.NUMBER.ordinal() + 1) {
            return (float) reader.nextDouble();
        }
        if (token == JsonReader.Token.BEGIN_ARRAY.ordinal() + 1) {
            reader.beginArray();
            float value = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            return value;
        }
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
}
