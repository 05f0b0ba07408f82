package evdarix.milibrisreader;

/** The runtime the codecs are registered for; there is one. */
public final class CodecRuntime {
    public static final CodecRuntime INSTANCE = new CodecRuntime();

    private CodecRuntime() {
    }
}
