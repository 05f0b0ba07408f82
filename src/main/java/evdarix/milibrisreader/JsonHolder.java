package evdarix.milibrisreader;

/** Holds the JSON codec a component reads and writes its stored state with. */
public final class JsonHolder {
    public final Object codec;

    public JsonHolder(Object codec) {
        this.codec = codec;
    }
}
