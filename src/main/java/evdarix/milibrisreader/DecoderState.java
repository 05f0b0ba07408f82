package evdarix.milibrisreader;

/** What the array decoders leave behind: the value just read and the current nesting depth. */
public final class DecoderState {
    public int intValue;
    public long longValue;
    public Object objectValue;
    public int recursionDepth;
}
