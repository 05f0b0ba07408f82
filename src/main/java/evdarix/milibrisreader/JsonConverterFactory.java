package evdarix.milibrisreader;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/** Makes the converter that reads and writes web service bodies as JSON (through Gson). */
public final class JsonConverterFactory {
    private JsonConverterFactory() {
    }

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
