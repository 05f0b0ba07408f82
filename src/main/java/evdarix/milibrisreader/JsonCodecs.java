package evdarix.milibrisreader;

import com.google.gson.Gson;

/** The JSON codec shared by the subtitle and bundle encoders. */
public final class JsonCodecs {
    public static final Gson codec = new Gson();

    private JsonCodecs() {
    }
}
