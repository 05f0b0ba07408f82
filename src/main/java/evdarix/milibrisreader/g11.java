package evdarix.milibrisreader;

/** The JSON writer request models are serialized with. */
public final class g11 {
    public static final g11 a = new g11();

    /** The object as JSON text. */
    public String h(Object value) {
        return ConfigHolder.DEFAULT_CONFIG.toJson(value);
    }
}
