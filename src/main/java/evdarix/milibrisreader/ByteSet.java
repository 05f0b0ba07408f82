package evdarix.milibrisreader;

/** A fixed set of encoded names that a reader matches its input against, in the given order. */
public final class ByteSet {
    public final ByteString[] byteStrings;

    private ByteSet(ByteString[] byteStrings) {
        this.byteStrings = byteStrings;
    }

    public static ByteSet of(ByteString... byteStrings) {
        return new ByteSet(byteStrings.clone());
    }
}
