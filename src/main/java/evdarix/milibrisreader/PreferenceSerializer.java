package evdarix.milibrisreader;

/** Serializer of the preferences store's contents; one shared instance. */
public final class PreferenceSerializer {
    public static final PreferenceSerializer INSTANCE = new PreferenceSerializer();

    private PreferenceSerializer() {
    }
}
