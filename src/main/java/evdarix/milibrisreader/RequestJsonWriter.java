package evdarix.milibrisreader;

/** The JSON writer request models are serialized with. */
public final class RequestJsonWriter {
    public static final RequestJsonWriter a = new RequestJsonWriter();

    /** The object as JSON text. */
    public String h(Object value) {
        return ConfigHolder.DEFAULT_CONFIG.toJson(value);
    }
}
